/*
 * Drives app start-up and top-level navigation through real activity lifecycles under Robolectric,
 * with StubApi.use() run before each test. The first test launches SplashActivity the way the
 * launcher would and advances the main looper past its animation. It then follows the intent the
 * splash starts into MainActivity. The second test checks that the bottom navigation and the view
 * pager stay in step, and that back returns home before it closes the activity.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.MainActivity
import com.quareto.wallpaper4k.feature.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Before
    fun stub() = StubApi.use()

    @Test
    fun launcherSplashZoomsThenOpensMainAndFinishes() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        val icon = splash.findViewById<android.view.View>(R.id.iconSplashAnim)
        // Moves the paused main-looper clock forward 1.3 seconds, so the splash's delayed work has
        // run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        assertTrue(shadowOf(icon).animations.single() is android.view.animation.ScaleAnimation)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(splash.isFinishing)
        // Builds MainActivity from the exact intent the splash started, so any extras it carries
        // reach the real activity.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED))
    }

    @Test
    fun navTapsAndPagesFollowEachOtherAndBackReturnsHomeThenCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val binding = main.viewBinding as ActivityMainBinding
        assertEquals(4, binding.viewPager.adapter!!.itemCount)
        // Selecting the favourite tab must move the pager to page 2, and a page change must select
        // the matching tab; idle lets the posted listeners run.
        binding.bottomNav.selectedItemId = R.id.nav_favorite
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, binding.viewPager.currentItem)
        binding.viewPager.setCurrentItem(3, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.nav_setting, binding.bottomNav.selectedItemId)
        // The first back from a non-home page returns to page 0 and keeps the activity open; only
        // a back from home finishes it.
        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, binding.viewPager.currentItem)
        assertEquals(R.id.nav_home, binding.bottomNav.selectedItemId)
        assertTrue(!main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
