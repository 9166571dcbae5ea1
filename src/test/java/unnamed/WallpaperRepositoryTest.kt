package unnamed

import android.app.Application
import android.net.ConnectivityManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import org.robolectric.RuntimeEnvironment
import com.quareto.wallpaper4k.base.network.AppErrors
import com.quareto.wallpaper4k.model.exception.ApiException
import com.quareto.wallpaper4k.model.exception.NoConnectivityException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.net.URL
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class WallpaperRepositoryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val baseUrl = StubApi.url
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    private val prefs = PreferencesRepository(
        PreferenceDataStoreFactory.create { File(app.filesDir, "repo.preferences_pb") }, moshi, app
    )
    private val repository = WallpaperRepository.create(baseUrl, prefs, moshi, app)

    /** Presents the flow's first PagingData until [pages] pages have loaded (or a load failed). */
    private fun <T : Any> Flow<PagingData<T>>.load(pages: Int = 1): Pair<List<T>, Throwable?> = runBlocking {
        val presenter = object : PagingDataPresenter<T>(coroutineContext) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) {}
        }
        val job = launch { collectLatest { presenter.collectFrom(it) } }
        var error: Throwable? = null
        withTimeout(10_000) {
            for (page in 1..pages) {
                if (page > 1) presenter[presenter.size - 1]
                while (error == null) {
                    val states = presenter.loadStateFlow.value?.source
                    error = (states?.refresh as? LoadState.Error ?: states?.append as? LoadState.Error)?.error
                    if (presenter.size > (page - 1) * WallpaperRepository.PAGE_SIZE && states?.append is LoadState.NotLoading) break
                    delay(20)
                }
            }
        }
        job.cancel()
        presenter.snapshot().items to error
    }

    @Test
    fun wallpapersPagedFilteredAndSearched() {
        val (two) = repository.loadWallpapers("").load(pages = 2)
        assertEquals((1..20).toList(), two.map { it.id })
        assertEquals(baseUrl + "images/forest.png", two[0].thumb)
        assertEquals(200, (URL(two[0].linkFull).openConnection() as java.net.HttpURLConnection).responseCode)

        val (filtered) = repository.loadWallpapers("1,21").load()
        assertEquals(listOf(1, 6, 7, 12, 13, 18, 19, 24, 25, 30), filtered.map { it.id })
        assertTrue(filtered.all { it.deviceName == "Phone Mini" || it.deviceName == "Fold" })
        assertEquals(listOf("Nebula"), repository.loadWallpapers("", "NEB").load().first.map { it.imageName })

        assertEquals(List(9) { "Space" }, repository.wallpapersOfCategory(4, "").load().first.map { it.categoryName })
        runBlocking { prefs.saveIdsFilter("2") }
        assertEquals(listOf("Skyline", "Tower", "Subway"), repository.pagedWallpapers(2, "").load().first.map { it.imageName })
        assertEquals(listOf("Tower"), repository.pagedWallpapers(2, "ow").load().first.map { it.imageName })
    }

    @Test
    fun categoriesPagedAndSearched() {
        val (all) = repository.fetchCategories().load()
        assertEquals(listOf("Nature", "City", "Abstract", "Space"), all.map { it.name })
        assertEquals(9, all[3].imagesCount)
        assertEquals(4, all[3].image?.categoryId)
        assertEquals(listOf("City"), repository.searchCategories("ci").load().first.map { it.name })
    }

    @Test
    fun reportAndErrorBodies() = runBlocking {
        repository.reportWallpaper(5).first()
        assertTrue(StubApi.reports().endsWith(",5]}}") || StubApi.reports().endsWith("[5]}}"))
        val refused = runCatching { repository.reportWallpaper(99).first() }.exceptionOrNull() as HttpException
        assertEquals("Wallpaper 99 not found", AppErrors.from(refused)?.message)

        val (items, error) = repository.wallpapersOfCategory(99, "").load()
        assertEquals(emptyList<Any>(), items)
        assertEquals("404: Category 99 not found", (error as ApiException).message)

        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertTrue(runCatching { repository.reportWallpaper(5).first() }.exceptionOrNull() is NoConnectivityException)
    }
}
