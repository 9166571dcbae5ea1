package unnamed

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.quareto.wallpaper4k.feature.MainActivity
import java.io.File
import java.util.TimeZone
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    private val zone = TimeZone.getDefault()

    @Before
    fun stub() = StubApi.use()

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): Pair<MainActivity, SettingsBinding> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.viewBinding as ActivityMainBinding).viewPager.setCurrentItem(3, false)
        idle()
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        return main to fragment.viewBinding as SettingsBinding
    }

    @Test
    fun cacheSizeThenClearEmptiesBothCaches() {
        File(app.cacheDir, "a").writeBytes(ByteArray(1024 * 1024))
        File(app.externalCacheDir, "d").mkdirs()
        File(app.externalCacheDir, "d/b").writeBytes(ByteArray(512 * 1024))
        val (_, binding) = open()
        assertEquals("Cache size: 1.5 MB", binding.txtCacheSize.text.toString())
        binding.lytClearCache.performClick()
        assertEquals("Cache size: 0 Bytes", binding.txtCacheSize.text.toString())
        assertTrue(app.cacheDir.listFiles()!!.isEmpty() && app.externalCacheDir!!.listFiles()!!.isEmpty())
    }

    @Test
    fun choosingThreeColumnsSavesItAndTheLabelFollows() {
        val (_, binding) = open()
        assertEquals("2 Columns", binding.txtWallpaperColumns.text.toString())
        binding.btnWallpaperColumns.performClick()
        idle()
        val list: ListView = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.performItemClick(null, 1, 1)
        idle()
        assertEquals("3 Columns", binding.txtWallpaperColumns.text.toString())
        val deadline = System.currentTimeMillis() + 5000
        while (runBlocking { app.preferences.observeColumnCount().first() } != 1 && System.currentTimeMillis() < deadline) idle()
        assertEquals("3 Columns", open().second.txtWallpaperColumns.text.toString())
    }

    @Test
    fun termsAndPrivacyOpenTheirPagesInABrowser() {
        val (main, binding) = open()
        binding.btnTermOfUse.performClick()
        val terms = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals(main.getString(com.quareto.artwall.R.string.url_term_of_use), terms.dataString)
        binding.btnPrivacyPolicy.performClick()
        assertEquals(main.getString(com.quareto.artwall.R.string.url_privacy_policy), shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aboutShowsTheUpdateDateAndBackReturnsToSettings() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        val (main, binding) = open()
        fun about(): Fragment? = main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it is AboutFragment }
        binding.btnAbout.performClick()
        idle()
        val aboutBinding = (about() as AboutFragment).viewBinding as AboutBinding
        assertEquals("March, 14 2023", aboutBinding.tvTimeUpdate.text.toString())
        assertEquals("About", aboutBinding.topBar.binding.tvTitle.text.toString())
        aboutBinding.topBar.binding.ivBack.performClick()
        idle()
        assertTrue(about()?.isResumed != true)
        binding.btnAbout.performClick()
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(about()?.isResumed != true)
        assertEquals(3, (main.viewBinding as ActivityMainBinding).viewPager.currentItem)
        assertFalse(main.isFinishing)
    }
}
