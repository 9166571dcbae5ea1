/*
 * Ties a TaskCompletionSource to its own CancellationTokenSource, so cancel() marks a task that
 * has not yet completed as cancelled.
 */
package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A task completion source that can also be cancelled: cancel() settles its task as cancelled.
 */
public final class ResultTask<TResult> extends TaskCompletionSource<TResult> {
    private final CancellationTokenSource cancellation;

    public ResultTask() {
        // Java cannot make the source in a local before super(), so it goes in as an argument;
        // that way the same source supplies the token and is kept.
        this(new CancellationTokenSource());
    }

    private ResultTask(CancellationTokenSource cancellation) {
        super(cancellation.getToken());
        this.cancellation = cancellation;
    }

    public void cancel() {
        this.cancellation.cancel();
    }
}
