@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

// Stores the first value matching the predicate and stops the flow.
class FirstMatchCollector(
    private val function: suspend (Any?) -> Boolean,
    private val result: Ref.ObjectRef<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if(function(value)) {
            result.element = value;
            // The exception carries this collector as owner; with no match, result stays
            // unchanged.
            throw AbortFlowException(this)
        }
    }
}
