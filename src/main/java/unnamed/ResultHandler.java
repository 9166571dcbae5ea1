/*
 * One shared instance with no state serves every registration; its callback ignores the
 * ActivityResult.
 */
package unnamed;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/** Home takes nothing from the result of the activity it registers for. */
public final class ResultHandler implements ActivityResultCallback<ActivityResult> {
    public static final ResultHandler INSTANCE = new ResultHandler();

    @Override
    public void onActivityResult(ActivityResult result) {
    }
}
