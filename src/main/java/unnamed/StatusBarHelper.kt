/*
 * Window-inset helpers. Two listeners keep a view below the status bar, one through its top
 * padding and one through its top margin. Two calls show the status or navigation bars again
 * through the window's insets controller. Both listeners return the insets unchanged, so child
 * views still receive them.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding

/** Keeps content clear of the status bar, and brings the system bars back. */
object StatusBarHelper {
    @JvmStatic
    fun applyInsets(view: View) {
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
            insets
        }
    }

    @JvmStatic
    fun showStatusBar(activity: Activity) = showBars(activity, WindowInsetsCompat.Type.statusBars())

    @JvmStatic
    fun showNavigationBar(activity: Activity) = showBars(activity, WindowInsetsCompat.Type.navigationBars())

    private fun showBars(activity: Activity, types: Int) =
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).show(types)
}

fun View.setUpStatusBarMargin() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
        }
        insets
    }
}
