/*
 * Subclasses implement all three callbacks; the placeholder and error drawables may be null, and
 * the loaded image is typed Any, so receivers cast it.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource

/** Receives the outcome of a bitmap load: the loaded image with where it came from, or the failure. */
abstract class BitmapTarget {
    abstract fun onBitmapFailed(errorDrawable: Drawable?)

    abstract fun onBitmapLoaded(drawable: Any, from: DataSource)

    abstract fun onPrepareLoad(placeHolderDrawable: Drawable?)
}
