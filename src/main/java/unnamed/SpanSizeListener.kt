/*
 * Gives each wallpaper cell one span and any position past the adapter's items the full span
 * count, so the footer fills a row; with no adapter every position takes the full row.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager

/** One column per wallpaper; the load-state footer takes the whole row. */
class SpanSizeListener(private val host: HomeFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (position < (host.wallpaperAdapter?.itemCount ?: 0)) 1
        else (host.viewBinding.rvHome.layoutManager as GridLayoutManager).spanCount
}
