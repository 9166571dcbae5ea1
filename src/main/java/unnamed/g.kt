package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.CoroutineScope

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
abstract class g<in T>(
    parentContext: CoroutineContext, active: Boolean
) : z50(active), Continuation<T>, CoroutineScope {
    init {
        N(parentContext[t50.b.c])
    }

    final override val coroutineContext: CoroutineContext
        get() = context

    /**
     * this is added last, so it replaces any parent element with the same key.
     */
    final override val context: CoroutineContext = parentContext + this

    open fun i0(cause: Throwable, handled: Boolean) { }

    open fun j0(value: T) { }

    open fun h0(state: Any?) {
        o(state)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun Y(state: Any?) {
        // A jf state goes to i0 with its a as the cause. Any other state is cast to T unchecked
        // and passed to j0.
        if (state is jf)
            i0(state.a, state.a())
        else
            j0(state as T)
    }

    // start is a 1-based mode number; mode 2 starts nothing here
    fun <R> k0(start: Int, receiver: R, block: suspend R.() -> T) {
        when (start) {
            1 -> n40.l(block, receiver, this)
            2 -> Unit
            3 -> block.startCoroutine(receiver, this)
            // Calls block directly on the current thread with no dispatch. d51.a restores the
            // saved value even when block throws.
            4 -> {
                val completion = probeCoroutineCreated(this)
                val value = try {
                    val oldValue = d51.c(context, null)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
                    } finally {
                        d51.a(context, oldValue)
                    }
                } catch (e: Throwable) {
                    // A synchronous throw fails this coroutine rather than reaching the caller of
                    // k0.
                    completion.resumeWith(Result.failure(e))
                    return
                }
                // A suspended block resumes completion itself later, so only an immediate result
                // is delivered here.
                if (value !== COROUTINE_SUSPENDED) {
                    @Suppress("UNCHECKED_CAST")
                    completion.resumeWith(Result.success(value as T))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    final override fun u(): String {
        return "${javaClass.simpleName} was cancelled"
    }

    final override fun resumeWith(result: Result<T>) {
        val state = R(ek.o(result, null))
        if (state === a60.p) return
        h0(state)
    }

    final override fun L(exception: Throwable) {
        n40.f(context, exception)
    }

    final override fun U(): String {
        return super.U()
    }

    public override val isActive: Boolean get() = super.isActive
}
