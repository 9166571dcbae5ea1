/*
 * Keeps the bottom navigation and the ViewPager in step through PAGES, whose order is the page
 * index. A selected item moves the pager to its index, and a ShowPageRunnable checks the item for
 * its index. Example: ShowFavoriteRunnable uses index 2, which is R.id.nav_favorite.
 */
package unnamed

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.MainActivity

/** A tap on a bottom navigation item shows its page. */
class BottomNavSelectListener(private val binding: ActivityMainBinding) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // false jumps without the scroll animation; returning true lets the bar show the item as
        // selected.
        binding.viewPager.setCurrentItem(PAGES.indexOf(item.itemId), false)
        return true
    }

    companion object {
        val PAGES = listOf(R.id.nav_home, R.id.nav_category, R.id.nav_favorite, R.id.nav_setting)
    }
}

/** Marks the bottom navigation item of a page as selected. */
open class ShowPageRunnable(private val activity: MainActivity, private val page: Int) : Runnable {
    override fun run() {
        (activity.viewBinding as ActivityMainBinding).bottomNav.menu.findItem(BottomNavSelectListener.PAGES[page]).isChecked = true
    }
}

class ShowHomeRunnable(activity: MainActivity) : ShowPageRunnable(activity, 0)

class ShowCategoryRunnable(activity: MainActivity) : ShowPageRunnable(activity, 1)

class ShowFavoriteRunnable(activity: MainActivity, @Suppress("UNUSED_PARAMETER") flags: Int) : ShowPageRunnable(activity, 2)

class ShowSettingsRunnable(activity: MainActivity, @Suppress("UNUSED_PARAMETER") flags: Int) : ShowPageRunnable(activity, 3)
