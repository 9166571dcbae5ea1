/*
 * View helpers, static for Java callers through @JvmStatic and also exposed as View extensions.
 * Every visibility change goes through hide or setVisible.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import com.facebook.shimmer.ShimmerFrameLayout

/** Small view helpers the screens share. */
object ViewUtils {
    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // isVisible set to false means GONE, not INVISIBLE, so a hidden view gives up its space.
        view.isVisible = visible
    }

    @JvmStatic
    fun stopShimmer(shimmer: ShimmerFrameLayout) {
        shimmer.stopShimmer()
        hide(shimmer)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun View.hide() = ViewUtils.hide(this)

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/**
 * setGone and setShowOrHide both invert their flag, so passing true hides the view.
 */
fun View.setGone(gone: Boolean) = ViewUtils.setVisible(this, !gone)

fun View.setShowOrHide(hide: Boolean) = ViewUtils.setVisible(this, !hide)
