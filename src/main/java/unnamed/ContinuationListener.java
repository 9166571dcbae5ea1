/*
 * Links two Play services tasks. When the first task completes, this listener and that task are
 * handed to a ContinuationRunnable on the given executor. The success, failure and cancel
 * callbacks each pass one outcome into the ResultTask source.
 */
package unnamed;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationListener<TResult, TContinuationResult> implements OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, OnCompleteListener<TResult> {
    /**
     * Function applied to the first task's successful result.
     */
    public final SuccessContinuation<TResult, TContinuationResult> continuation;
    public final Executor executor;
    /**
     * Task that receives the continuation's outcome through the three callbacks below.
     */
    public final ResultTask<TContinuationResult> source;

    @Override
    public final void onComplete(Task<TResult> task) {
        // Runs on the executor, so the continuation work leaves the thread that reported
        // completion.
        this.executor.execute(new ContinuationRunnable<>(this, task));
    }

    @Override
    public final void onCanceled() {
        this.source.cancel();
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.source.setResult(result);
    }

    @Override
    public final void onFailure(Exception exc) {
        this.source.setException(exc);
    }

    public ContinuationListener(Executor executor, SuccessContinuation<TResult, TContinuationResult> continuation, ResultTask<TContinuationResult> source) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = source;
    }
}
