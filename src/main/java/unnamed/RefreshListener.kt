/*
 * Fetches the adapter through the lambda on each pull, so a refresh uses whatever adapter the
 * fragment holds then; null does nothing.
 */
package unnamed

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull to refresh: reloads the page's wallpaper list. */
class RefreshListener(private val adapter: () -> FavoritePagingAdapter?) : SwipeRefreshLayout.OnRefreshListener {
    constructor(host: HomeFragment) : this({ host.wallpaperAdapter })
    constructor(host: DetailCategoryFragment) : this({ host.pagingAdapter })

    override fun onRefresh() {
        adapter()?.refresh()
    }
}
