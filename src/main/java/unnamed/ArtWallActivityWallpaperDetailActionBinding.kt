/*
 * The detail screen's action views as typed fields; the detail binding holds this one as
 * lytAction, and getRoot returns its container.
 */
package unnamed

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** Views of layout/layout_wallpaper_action. */
class ArtWallActivityWallpaperDetailActionBinding(
    private val rootView: LinearLayout,
    val btnFavorite: LinearLayout,
    val btnInfo: LinearLayout,
    val btnSave: LinearLayout,
    val btnSetWallpaper: LinearLayout,
    val imgFavorite: AppCompatImageView
) : ViewBinding {
    override fun getRoot() = rootView
}
