/*
 * Wraps the given RelativeLayout of layout_no_result and returns it from getRoot; no child views
 * are bound.
 */
package unnamed

import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** Views of layout/layout_no_result. */
class LayoutNoResultBinding(private val rootView: RelativeLayout) : ViewBinding {
    override fun getRoot() = rootView
}
