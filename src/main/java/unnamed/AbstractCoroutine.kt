/*
 * Base for a coroutine that is its own Job and its own completion continuation. The constructor
 * links the job to the parent Job in the context, and context adds this job to that context. start
 * runs the block in one of four modes with this object as completion, so the block's outcome comes
 * back through resumeWith. resumeWith moves the job toward completion, and JobSupport then calls
 * onCompletionInternal with the final state, which goes to onCancelled or onCompleted. Subclasses
 * override those two hooks and afterResume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "OPT_IN_USAGE_ERROR", "DEPRECATION_ERROR", "INAPPLICABLE_JVM_NAME")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.toState

@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
abstract class AbstractCoroutine<in T>(
    parentContext: CoroutineContext, active: Boolean
) : JobSupport(active), Continuation<T>, CoroutineScope {
    init {
        // Must run in the constructor so that a parent can cancel this job and wait for it; a
        // context without a Job leaves it with no parent.
        initParentJob(parentContext[Job])
    }

    final override val coroutineContext: CoroutineContext
        get() = context

    /**
     * this is added last, so it replaces any parent element with the same key.
     */
    final override val context: CoroutineContext = parentContext + this

    open fun onCancelled(cause: Throwable, handled: Boolean) { }

    open fun onCompleted(value: T) { }

    open fun afterResume(state: Any?) {
        afterCompletion(state)
    }

    @Suppress("UNCHECKED_CAST")
    final override fun onCompletionInternal(state: Any?) {
        // A CompletedExceptionally state goes to onCancelled with its cause. Any other state is
        // cast to T unchecked and passed to onCompleted.
        if (state is CompletedExceptionally)
            onCancelled(state.cause, state.handled)
        else
            onCompleted(state as T)
    }

    // start is a 1-based mode number; mode 2 starts nothing here
    fun <R> start(start: Int, receiver: R, block: suspend R.() -> T) {
        when (start) {
            // Mode 1 schedules the block through the context's dispatcher in a cancellable way.
            1 -> CoroutineStart.DEFAULT(block, receiver, this)
            2 -> Unit
            3 -> block.startCoroutine(receiver, this)
            // Calls block directly on the current thread with no dispatch. restoreThreadContext
            // restores the saved value even when block throws.
            4 -> {
                val completion = probeCoroutineCreated(this)
                val value = try {
                    val oldValue = updateThreadContext(context, null)
                    try {
                        // Invoking the suspend block as a plain two-argument function,
                        // continuation last, runs its body right here and returns its result or
                        // COROUTINE_SUSPENDED.
                        @Suppress("UNCHECKED_CAST")
                        (block as Function2<R, Continuation<T>, Any?>).invoke(receiver, completion)
                    } finally {
                        restoreThreadContext(context, oldValue)
                    }
                } catch (e: Throwable) {
                    // A synchronous throw fails this coroutine rather than reaching the caller of
                    // start.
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

    /**
     * Message of the CancellationException a cancelled job reports; a subclass named LoadJob gives
     * "LoadJob was cancelled".
     */
    final override fun cancellationExceptionMessage(): String {
        return "${javaClass.simpleName} was cancelled"
    }

    final override fun resumeWith(result: Result<T>) {
        // toState maps a failed Result to CompletedExceptionally, which is how a thrown exception
        // later reaches onCancelled.
        val state = makeCompletingOnce(result.toState())
        // While children are still running, the job finishes later when the last one does, and
        // afterResume is not called from here.
        if (state === COMPLETING_WAITING_CHILDREN) return
        afterResume(state)
    }

    @JvmName("handleOnCompletionException\$kotlinx_coroutines_core")
    final override fun handleOnCompletionException(exception: Throwable) {
        handleCoroutineException(context, exception)
    }

    @JvmName("nameString\$kotlinx_coroutines_core")
    final override fun nameString(): String {
        return super.nameString()
    }

    public override val isActive: Boolean get() = super.isActive
}
