/*
 * Wraps the given RelativeLayout of layout_not_found and returns it from getRoot; no child views
 * are bound.
 */
package unnamed

import android.widget.RelativeLayout
import androidx.viewbinding.ViewBinding

/** Views of layout/layout_not_found. */
class LayoutNotFoundBinding(private val rootView: RelativeLayout) : ViewBinding {
    override fun getRoot() = rootView
}
