/*
 * The wallpaper detail screen's views as typed fields. The action row is nested as its own binding
 * in lytAction, so its buttons are reached through it. getRoot returns the ConstraintLayout root
 * for setContentView.
 */
package unnamed

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2

/** Views of layout/activity_wallpaper_detail. */
class ArtWallActivityWallpaperDetailBinding(
    private val rootView: ConstraintLayout,
    val bgShadowTop: RelativeLayout,
    val coordinatorLayout: CoordinatorLayout,
    val lytAction: ArtWallActivityWallpaperDetailActionBinding,
    val lytShadow: RelativeLayout,
    val subTitleToolbar: TextView,
    val titleToolbar: TextView,
    val actionBar: Toolbar,
    val viewPagerWallpaperDetail: ViewPager2
) : ViewBinding {
    override fun getRoot() = rootView
}
