package unnamed

import kotlinx.coroutines.flow.FlowCollector

class EmitCoroutine(
    private val collector: FlowCollector<Any?>
) {
    suspend fun run(value: Any?) {
        // Value passes through unchanged; the collector accepts Any?.
        collector.emit(value)
    }
}
