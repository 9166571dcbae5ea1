/*
 * Listeners the category page attaches to its grid and to its pull-to-refresh layout; each reads
 * the page's adapter and view model at call time.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quareto.wallpaper4k.model.entity.Category

fun interface CategoryItemListener {
    fun onClick(category: Category)
}

/** One column per category; the load-state footer takes the whole row. */
class CategorySpanSizeLookup(private val host: CategoryFragment) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Example: with 10 categories and a saved index of 1, positions 0 to 9 take 1 span and
     * position 10 takes COLUMNS[1], which is 3 spans.
     */
    override fun getSpanSize(position: Int): Int =
        if (position < (host.adapter?.itemCount ?: 0)) 1 else Constants.COLUMNS[host.mainViewModel.initialCount]
}

/** Pull to refresh: reloads the categories. */
class CategoryRefreshListener(private val host: CategoryFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        host.adapter?.refresh()
    }
}
