/*
 * Holds the about screen's views as typed fields, so code reaches them without lookups; getRoot
 * hands the root layout to whoever sets it as content.
 */
package unnamed

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import com.quareto.wallpaper4k.widget.TopBar

/** Views of layout/fragment_about. */
class AboutBinding(
    private val rootView: LinearLayoutCompat,
    val labelTimeUpdate: AppCompatTextView,
    val topBar: TopBar,
    val tvTimeUpdate: AppCompatTextView
) : ViewBinding {
    override fun getRoot() = rootView
}
