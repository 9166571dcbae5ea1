/*
 * Opens the wallpaper detail from the tapped layout with the favourites adapter's current items,
 * or an empty list when the fragment has no adapter.
 */
package unnamed

import com.skydoves.transformationlayout.TransformationLayout

/** A tap on a favourite opens the detail on the favourites. */
class FavoriteItemClickAction(private val host: FavoriteFragment) : (TransformationLayout, Int) -> Unit {
    override fun invoke(layout: TransformationLayout, position: Int) {
        layout.openWallpaperDetail(host.adapter?.getItems().orEmpty(), position)
    }
}
