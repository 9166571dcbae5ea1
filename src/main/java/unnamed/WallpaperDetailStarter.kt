/*
 * Starts the detail screen with a transformation animation from the tapped layout.
 */
package unnamed

import android.content.Intent
import com.quareto.wallpaper4k.feature.details.WallpaperDetailActivity
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.skydoves.transformationlayout.TransformationCompat
import com.skydoves.transformationlayout.TransformationLayout

/** Opens the detail screen on wallpapers at position, transforming from this item's layout. */
fun TransformationLayout.openWallpaperDetail(wallpapers: List<ImageWallpaper?>, position: Int) {
    val intent = Intent(context, WallpaperDetailActivity::class.java)
        .putParcelableArrayListExtra("IMAGE_WALLPAPERS", ArrayList(wallpapers.filterNotNull()))
        .putExtra("IMAGE_WALLPAPERS_POSITION", position)
    TransformationCompat.startActivity(this, intent)
}
