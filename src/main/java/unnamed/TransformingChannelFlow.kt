/*
 * A flow operator that runs a suspend transform for each upstream value in its own child
 * coroutine. Values the transform emits reach the downstream collector through the channel
 * machinery inherited from ChannelFlowOperator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.ChannelFlowOperator
import kotlinx.coroutines.flow.internal.ChildCancelledException
import kotlinx.coroutines.launch

class TransformingChannelFlow<T, R>(
    @JvmField val transform: suspend FlowCollector<R>.(T) -> Unit,
    flow: Flow<T>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlowOperator<T, R>(flow, context, capacity, onBufferOverflow) {

    /**
     * Default settings: no extra context, and the producer suspends when the buffer overflows.
     */
    constructor(transform: suspend FlowCollector<R>.(T) -> Unit, flow: Flow<T>) :
        this(transform, flow, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)

    /**
     * Fusion with operators that change context or buffering calls this. It copies the same
     * transform and upstream, so only the context, capacity and overflow settings change.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<R> =
        TransformingChannelFlow(transform, flow, context, capacity, onBufferOverflow)

    // Each new upstream value cancels the transform still running for the previous one.
    override suspend fun flowCollect(collector: FlowCollector<R>) {
        // Launched transforms are children of this scope, so collection returns only after the
        // last transform completes, and a failure in any of them cancels the whole collection.
        coroutineScope {
            var inner: Job? = null
            flow.collect { value ->
                inner?.run { cancel(ChildCancelledException()); join() }
                // UNDISPATCHED runs the transform right away, up to its first suspension. A
                // transform that never suspends is therefore finished before the next upstream
                // value is taken.
                inner = launch(start = CoroutineStart.UNDISPATCHED) {
                    collector.transform(value)
                }
            }
        }
    }
}
