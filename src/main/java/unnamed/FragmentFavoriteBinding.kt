/*
 * Holds the views of fragment_favorite as given to the constructor, including nested bindings for
 * the no-result and not-found layouts; getRoot returns the ConstraintLayout root.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.quareto.wallpaper4k.widget.TopBar

/** Views of layout/fragment_favorite. */
class FragmentFavoriteBinding(
    private val rootView: ConstraintLayout,
    val lytNoResult: LayoutNoResultBinding,
    val lytNotFound: LayoutNotFoundBinding,
    val rvFavorite: RecyclerView,
    val topBar: TopBar
) : ViewBinding {
    override fun getRoot() = rootView
}
