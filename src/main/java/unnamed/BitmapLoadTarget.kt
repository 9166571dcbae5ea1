/*
 * Image-load callback for the wallpaper detail screen. Once the image loads, it passes the bitmap
 * to the activity with a mode taken from the shared stage counter, or starts a fresh load for
 * stage 3. On failure it shows a snackbar and hides the loading state.
 */
package unnamed

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.details.WallpaperDetailActivity
import kotlin.jvm.internal.Ref
import com.bumptech.glide.load.DataSource

class BitmapLoadTarget(
    private val activity: WallpaperDetailActivity,
    private val stage: Ref.IntRef,
    private val imageUrl: String
) :
    BitmapTarget() {

    override fun onBitmapFailed(errorDrawable: Drawable?) {
        Snackbars.show(
            activity,
            activity.viewBinding.coordinatorLayout,
            activity.getString(R.string.snack_bar_failed),
            {},
            false
        )
        activity.showLoading(false)
    }

    override fun onBitmapLoaded(drawable: Any, from: DataSource) {
        val bmp = (drawable as BitmapDrawable).bitmap
        // The stage is read when the load finishes, so the last value the caller set wins. Values
        // 0–2 apply the bitmap directly, 3 starts another load, and any other value does nothing.
        when (stage.element) {
            0 -> {
                activity.showLoading(true)
                activity.applyWallpaper(bmp, 0)
            }
            1 -> {
                activity.showLoading(true)
                activity.applyWallpaper(bmp, 1)
            }
            2 -> {
                activity.showLoading(true)
                activity.applyWallpaper(bmp, 2)
            }
            3 -> WallpaperDetailActivity.loadWallpaperBitmap(
                activity,
                imageUrl,
                3
            )
            else -> {
            }
        }
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
        activity.showLoading(false)
    }
}
