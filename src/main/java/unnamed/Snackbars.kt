/*
 * Shows a long-duration Material Snackbar with an optional action, which WallpaperBitmapListener
 * uses to offer viewing a saved image.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.quareto.artwall.R

object Snackbars {
    /** Shows [text] on [view]; with [withAction] a "view" button runs [action]. */
    fun show(activity: Activity, view: View, text: String, action: () -> Unit, withAction: Boolean) {
        val snackbar = Snackbar.make(view, text, Snackbar.LENGTH_LONG)
        // Without withAction the action lambda is never called.
        if (withAction) snackbar.setAction(activity.getString(R.string.snack_bar_view)) { action() }
        snackbar.show()
    }
}
