/*
 * Opens the wallpaper detail from the tapped Home layout with Home's current wallpaper items, or
 * an empty list when Home has no adapter.
 */
package unnamed

import com.skydoves.transformationlayout.TransformationLayout

/** A tap on a Home item opens the detail on the feed. */
class OnItemClickListener(private val host: HomeFragment) : (TransformationLayout, Int) -> Unit {
    override fun invoke(layout: TransformationLayout, position: Int) {
        layout.openWallpaperDetail(host.wallpaperAdapter?.getItems().orEmpty(), position)
    }
}
