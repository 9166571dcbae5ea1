/*
 * Robolectric tests for the wallpaper detail screen, launched directly with a list of two
 * wallpapers whose images come from StubApi. They cover the toolbar and favourite icon following
 * the page, the immersive toggle, applying a wallpaper to the lock screen, saving behind the
 * storage permission, reporting, and the info dialog. Image loads and requests finish off the main
 * thread and are awaited with idleUntil. On-screen messages are found by scanning the window's
 * TextViews.
 */
package com.quareto.wallpaper4k.feature.details

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Application
import android.app.WallpaperManager
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Environment
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.quareto.artwall.R
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.skydoves.transformationlayout.TransformationLayout
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import unnamed.StubApi
import unnamed.WallpaperInfoFragment

@RunWith(RobolectricTestRunner::class)
class WallpaperDetailTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Arguments are positional: id, name, the same stub image URL twice, category, the brand the
     * info test expects, 1, and the favourite flag.
     */
    private fun wallpaper(id: Int, name: String, category: String, file: String, favorite: Boolean) = ImageWallpaper(
        id, name, StubApi.url + "images/$file", StubApi.url + "images/$file", category, "Phone Mini", 1, favorite
    )

    /**
     * lazy defers building the list, and so reading StubApi.url, to its first use inside a test,
     * after useStub has run.
     */
    private val wallpapers by lazy {
        arrayListOf(wallpaper(1, "Forest", "Nature", "forest.png", true), wallpaper(2, "Skyline", "City", "city.png", false))
    }

    @Before
    fun useStub() = StubApi.use()

    private fun launch(list: ArrayList<ImageWallpaper> = wallpapers, position: Int = 0): WallpaperDetailActivity {
        // The TransformationLayout params go under the library's extra key, as when the screen is
        // opened from a list item; setup() then takes the activity through create, start and
        // resume.
        val params = TransformationLayout(app).apply { transitionName = "wallpaper" }.getParams()
        val intent = Intent(app, WallpaperDetailActivity::class.java)
            .putParcelableArrayListExtra("IMAGE_WALLPAPERS", list)
            .putExtra("IMAGE_WALLPAPERS_POSITION", position)
            .putExtra("com.skydoves.transformationlayout", params as Parcelable)
        return Robolectric.buildActivity(WallpaperDetailActivity::class.java, intent).setup().get()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        // Fails with "timed out" after ten seconds; each round advances the looper by 50 ms and
        // sleeps 20 ms of real time for work on other threads.
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Collects every TextView's text depth-first, so messages shown in Snackbars inside the window
     * are found too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(activity: WallpaperDetailActivity, text: Int) = app.getString(text) in texts(activity.window.decorView)

    private fun favouriteIcon(activity: WallpaperDetailActivity) =
        shadowOf(activity.viewBinding.lytAction.imgFavorite.background).createdFromResId

    @Test
    fun headerFollowsPageFavouriteAndImmersiveToggle() {
        val activity = launch(position = 1)
        val binding = activity.viewBinding
        // Starting at position 1 shows the second wallpaper, Skyline in City, which is not a
        // favourite.
        assertEquals(listOf("Skyline", "City"), listOf(binding.titleToolbar.text.toString(), binding.subTitleToolbar.text.toString()))
        assertEquals(R.drawable.ic_no_favorite, favouriteIcon(activity))
        assertNotNull(binding.actionBar.navigationIcon)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(1, binding.viewPagerWallpaperDetail.currentItem)

        binding.viewPagerWallpaperDetail.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(listOf("Forest", "Nature"), listOf(binding.titleToolbar.text.toString(), binding.subTitleToolbar.text.toString()))
        assertEquals(R.drawable.ic_yes_favorite, favouriteIcon(activity))
        // A favourite click flips the icon at once, with no idling.
        binding.lytAction.btnFavorite.performClick()
        assertEquals(R.drawable.ic_no_favorite, favouriteIcon(activity))

        val page = (binding.viewPagerWallpaperDetail.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // A tap on the page hides both the toolbar and the action row, and a second tap brings
        // them back.
        page.performClick()
        assertEquals(listOf(View.GONE, View.GONE), listOf(binding.actionBar.visibility, binding.lytAction.root.visibility))
        page.performClick()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(binding.actionBar.visibility, binding.lytAction.root.visibility))

        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    /** Robolectric's ShadowWallpaperManager names an API 36 class and breaks on SDK 35; this records setBitmap instead. */
    @Implements(WallpaperManager::class)
    class WallpaperRecorder {
        @Implementation
        fun setBitmap(bitmap: Bitmap, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
            // Keyed by the which flag, so the keys show which screens received a bitmap.
            wallpapers[which] = bitmap
            return 1
        }

        companion object {
            val wallpapers = mutableMapOf<Int, Bitmap>()
        }
    }

    @Test
    @Config(shadows = [WallpaperRecorder::class])
    fun setWallpaperAppliesDownloadedImageToLockScreenOrShowsFailure() {
        val activity = launch()
        activity.viewBinding.lytAction.btnSetWallpaper.performClick()
        idleUntil { shows(activity, R.string.msg_success_applied) }
        // Only the lock screen was set, with the 36-pixel-wide forest.png as downloaded.
        assertEquals(listOf(WallpaperManager.FLAG_LOCK), WallpaperRecorder.wallpapers.keys.toList())
        assertEquals(36, WallpaperRecorder.wallpapers[WallpaperManager.FLAG_LOCK]!!.width)

        val failing = launch(arrayListOf(wallpaper(3, "Gone", "None", "missing.png", false)))
        failing.viewBinding.lytAction.btnSetWallpaper.performClick()
        idleUntil { shows(failing, R.string.snack_bar_failed) }
    }

    @Test
    fun saveWritesImageOnlyWhenGranted() {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.getString(R.string.app_name))
        val activity = launch()
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE)
        activity.viewBinding.lytAction.btnSave.performClick()
        // The denial is delivered by hand through onRequestPermissionsResult, using the request
        // code the activity asked with.
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // forest.png would be saved under its own name with a .jpg extension.
        assertFalse(File(dir, "forest.jpg").exists())

        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        activity.viewBinding.lytAction.btnSave.performClick()
        idleUntil { File(dir, "forest.jpg").length() > 0 }
    }

    @Test
    fun reportSendsIdThenToastsOrShowsTheServerError() {
        val activity = launch(position = 1)
        shadowOf(activity).clickMenuItem(R.id.menu_report)
        idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.msg_report_successful) }
        // The regex finds 2 as a whole element of a bracketed list, so [2] and [1,2,3] match but
        // [12] does not.
        assertTrue(Regex("\\[(.*,)?2(,.*)?]").containsMatchIn(StubApi.reports()))

        val unknown = launch(arrayListOf(wallpaper(99, "Unknown", "None", "forest.png", false)))
        shadowOf(unknown).clickMenuItem(R.id.menu_report)
        // For an unknown id, the toast carries the server's own message text.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Wallpaper 99 not found" }
    }

    @Test
    fun infoDialogShowsValuesAndCopiesColour() {
        val activity = launch()
        activity.viewBinding.lytAction.btnInfo.performClick()
        var dialog: WallpaperInfoFragment? = null
        // The dialog is looked up by its tag until its viewBinding is set.
        idleUntil {
            dialog = activity.supportFragmentManager.findFragmentByTag("WallpaperInfoFragment") as WallpaperInfoFragment?
            dialog?.viewBinding != null
        }
        val binding = dialog!!.viewBinding
        assertEquals(listOf("Forest", "Phone Mini", "36x64"), listOf(binding.wallpaperName, binding.brandName, binding.resolutionText).map { it.text.toString() })
        val palettes = listOf(binding.palette1, binding.palette2, binding.palette3, binding.palette4, binding.palette5, binding.palette6)
        // forest.png is solid #3A7D44; the palette keeps five bits a channel.
        assertEquals(List(6) { "#387840" }, palettes.map { it.text.toString() })

        // Tapping a swatch copies its hex text to the clipboard and shows a reminder label, which
        // is gone again within three seconds of looper time.
        binding.palette3.performClick()
        assertEquals("#387840", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals(View.VISIBLE, binding.remindLabel.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(View.GONE, binding.remindLabel.visibility)
    }
}
