/*
 * The splash screen's root and icon view as typed fields; getRoot returns the root for
 * setContentView.
 */
package unnamed

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding

/** Views of layout/activity_splash. */
class ActivitySplashBinding(private val rootView: RelativeLayout, val iconSplashAnim: AppCompatImageView) : ViewBinding {
    override fun getRoot() = rootView
}
