/*
 * Callable as a no-argument function, it builds a view intent for the URI with a wildcard image
 * type and starts it from the detail activity.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.quareto.wallpaper4k.feature.details.WallpaperDetailActivity

class ViewImageAction(
    private val uri: Uri,
    private val activity: WallpaperDetailActivity
) : () -> Unit {
    override fun invoke() {
        val intent = Intent().apply {
            action = Intent.ACTION_VIEW
            setDataAndType(uri, "image/*")
        }
        activity.startActivity(intent)
    }
}
