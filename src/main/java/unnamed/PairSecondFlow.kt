package unnamed

import kotlinx.coroutines.flow.Flow as ku
import kotlinx.coroutines.flow.FlowCollector as lu

class PairSecondFlow(private val upstream: ku<Pair<Any?, Any?>>) : ku<Any> {
    override suspend fun collect(collector: lu<Any>) {
        upstream.collect(object : lu<Pair<Any?, Any?>> {
            override suspend fun emit(value: Pair<Any?, Any?>) {
                // Pairs whose second value is null are dropped, not emitted.
                value.second?.let {
                    collector.emit(it)
                }
            }
        })
    }
}
