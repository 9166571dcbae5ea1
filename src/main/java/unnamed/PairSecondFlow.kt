/*
 * Turns a flow of pairs into a flow of their second values: the first value is ignored and any
 * pair whose second value is null emits nothing.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairSecondFlow(private val upstream: Flow<Pair<Any?, Any?>>) : Flow<Any> {
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.collect(object : FlowCollector<Pair<Any?, Any?>> {
            override suspend fun emit(value: Pair<Any?, Any?>) {
                value.second?.let {
                    collector.emit(it)
                }
            }
        })
    }
}
