/*
 * Runs after the source task has finished. It passes that task's result to the continuation, then
 * registers the listener for success, failure and cancellation on the task the continuation
 * returns. Those callbacks run on whichever thread completes that task.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

/**
 * Runs the listener's continuation on the finished task's result and routes the task it returns
 * back to the listener, which settles its source.
 */
final class ContinuationRunnable<TResult, TContinuationResult> implements Runnable {
    private final ContinuationListener<TResult, TContinuationResult> listener;
    private final Task<TResult> task;

    ContinuationRunnable(ContinuationListener<TResult, TContinuationResult> listener, Task<TResult> task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public void run() {
        Task<TContinuationResult> next;
        try {
            // A RuntimeExecutionException, which getResult throws for a failed task, is unwrapped
            // to its cause when that cause is an Exception; any other throw from the continuation
            // fails the listener.
            next = this.listener.continuation.then(this.task.getResult());
        } catch (RuntimeExecutionException e) {
            this.listener.onFailure(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            return;
        } catch (CancellationException e) {
            this.listener.onCanceled();
            return;
        } catch (Exception e) {
            this.listener.onFailure(e);
            return;
        }
        if (next == null) {
            // The continuation must return a task; null fails the listener rather than leaving its
            // source unsettled.
            this.listener.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        // Runnable::run as the executor calls the listener directly on the completing thread, with
        // no hop.
        next.addOnSuccessListener(Runnable::run, this.listener);
        next.addOnFailureListener(Runnable::run, this.listener);
        next.addOnCanceledListener(Runnable::run, this.listener);
    }
}
