/*
 * Holds the views of fragment_home as given to the constructor: the list, its swipe-refresh
 * wrapper, the shimmer container, the top bar and a nested no-result binding. getRoot returns the
 * ConstraintLayout root.
 */
package unnamed

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.quareto.wallpaper4k.widget.TopBar

/** Views of layout/fragment_home. */
class HomeBinding(
    private val rootView: ConstraintLayout,
    val lytNoResult: LayoutNoResultBinding,
    val rvHome: RecyclerView,
    val shimmerViewContainer: ShimmerFrameLayout,
    val swipeRefreshLayout: SwipeRefreshLayout,
    val topBar: TopBar
) : ViewBinding {
    override fun getRoot() = rootView
}
