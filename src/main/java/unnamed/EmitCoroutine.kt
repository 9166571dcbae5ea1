package unnamed

import kotlinx.coroutines.flow.FlowCollector as EmissionFlow

class EmitCoroutine(
    private val flow: EmissionFlow<Any?>
) {
    suspend fun run(value: Any?) {
        // Value passes through unchanged; the flow accepts Any?.
        flow.emit(value)
    }
}
