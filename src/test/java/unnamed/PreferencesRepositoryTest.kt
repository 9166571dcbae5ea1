package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import org.robolectric.RuntimeEnvironment
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val prefs = PreferencesRepository(
        PreferenceDataStoreFactory.create { File(app.filesDir, "test.preferences_pb") },
        Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build(), app
    )

    @Test
    fun settingsAndDevicesRoundTrip() = runBlocking {
        // Nothing stored: defaults, and the device list bundled in assets/listdevice.json
        assertEquals(0, prefs.observeColumnCount().first())
        assertEquals("", prefs.observeIdsFilter().first())
        assertEquals(true, prefs.observeFirstRun().first())
        val bundled = prefs.observeDevices().first()
        assertEquals(listOf("Phone", "Tablet", "Foldable"), bundled.map { it.name })
        assertEquals(listOf(11, 12), bundled[1].models.map { it.id })
        assertEquals("", prefs.getSelectedDeviceIds())

        prefs.saveColumnCount(3)
        prefs.saveIdsFilter("2,21")
        prefs.markFirstRunComplete()
        bundled[0].models[1].isSelected = true
        bundled[2].models[0].isSelected = true
        prefs.saveDevices(bundled)

        assertEquals(3, prefs.observeColumnCount().first())
        assertEquals("2,21", prefs.observeIdsFilter().first())
        assertEquals(false, prefs.observeFirstRun().first())
        assertEquals(bundled, prefs.observeDevices().first())
        assertEquals("2,21", prefs.getSelectedDeviceIds())
    }

    @Test
    fun favouritesReadBackMarkedFavourite() = runBlocking {
        val saved = listOf(
            ImageWallpaper(4, "Comet", "t", "f", "Space", "Fold", 4),
            ImageWallpaper(9, "Moss", categoryId = 1)
        )
        prefs.saveWallpapers(saved)
        val read = prefs.observeWallpapers().first()
        assertEquals(saved, read)
        assertTrue(read.all { it.isFavorite })
        prefs.saveWallpapers(emptyList())
        assertEquals(emptyList<ImageWallpaper>(), prefs.observeWallpapers().first())
    }
}
