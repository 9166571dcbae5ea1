/*
 * Covers the home feed, search, the first-run filter sheet and favourites in MainActivity against
 * StubApi, reading state from both the screen and the app's preferences. Each test seeds
 * preferences through runBlocking and starts a fresh activity with start. It then acts on views
 * and polls with waitFor until the paging adapters' snapshots hold the expected names.
 * recreateViewKeepsOneSetOfCollectors is shared with CategoryTest and is called at the end of a
 * test, once the page's collectors are running.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.MainActivity
import com.quareto.wallpaper4k.feature.details.WallpaperDetailActivity
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.quareto.wallpaper4k.widget.TopBar
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Destroys and recreates the page's view while the page stays, as a back stack does: no collectors pile up. */
internal fun recreateViewKeepsOneSetOfCollectors(page: Fragment) {
    // Counts the coroutines running directly under the fragment's lifecycleScope job. The fragment
    // outlives its view, so collectors started for each view and never cancelled would raise this
    // count.
    val collectors = { page.lifecycleScope.coroutineContext.job.children.count() }
    val before = collectors()
    // Detach destroys the view and attach creates a new one on the same fragment; commitNow makes
    // each step happen before the next line.
    page.parentFragmentManager.beginTransaction().detach(page).commitNow()
    page.parentFragmentManager.beginTransaction().attach(page).commitNow()
    // Two seconds of looper time let the new view's collectors start, and any cancelled ones
    // finish, before the count is compared.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    assertEquals(before, collectors())
}

@RunWith(RobolectricTestRunner::class)
class HomeFavoriteTest {
    /**
     * A getter, so each use reads the preferences of the current test's Application.
     */
    private val prefs get() = (RuntimeEnvironment.getApplication() as BaseApplication).preferences
    /**
     * The six names the feed must show when the saved filter is "11", in order.
     */
    private val tabletAir = listOf("Nebula", "Alley", "Galaxy", "Neon Street", "Pulsar", "Plaza")

    @Before
    fun stub() = StubApi.use()

    /**
     * Unlike CategoryTest's waitFor, this fails with the label once 15 seconds pass, and it polls
     * in 100 ms looper steps.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out: $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /**
     * Marking the first run complete beforehand keeps the filter sheet from opening over the page;
     * pass false to keep the first-run path.
     */
    private fun start(firstRunDone: Boolean = true): MainActivity {
        if (firstRunDone) runBlocking { prefs.markFirstRunComplete() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun home(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    private fun favorite(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<FavoriteFragment>().single()
    private fun names(adapter: FavoritePagingAdapter?) = adapter!!.snapshot().items.map { it.imageName }
    /**
     * A position that is not laid out gives null, and the cast then throws.
     */
    private fun holder(rv: RecyclerView, position: Int) = rv.findViewHolderForAdapterPosition(position) as FavoritePagingAdapter.ViewHolder
    /**
     * Returns the drawable resource id the heart icon was last set from, so ic_no_favorite and
     * ic_yes_favorite can be told apart.
     */
    private fun heart(rv: RecyclerView, position: Int) = shadowOf(holder(rv, position).favorite.drawable).createdFromResId

    private fun search(topBar: TopBar, text: String) {
        // Unlike CategoryTest's search, this does not open the bar; callers click ivSearch
        // themselves before the first search.
        topBar.binding.etSearchBar.setText(text)
        topBar.binding.etSearchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    @Test
    fun feedShowsTheServersWallpapersForTheSavedFilterAndATapOpensTheDetail() {
        runBlocking { prefs.saveIdsFilter("11") }
        val home = home(start())
        waitFor("feed") { names(home.wallpaperAdapter) == tabletAir }
        val binding = home.viewBinding
        // The grid's span count must come from the first entry of Constants.COLUMNS.
        assertEquals(Constants.COLUMNS[0], (binding.rvHome.layoutManager as GridLayoutManager).spanCount)
        assertFalse(binding.shimmerViewContainer.isShown || binding.lytNoResult.root.isShown)
        assertEquals("Neon Street", holder(binding.rvHome, 3).name.text.toString())

        // TransformationCompat lets a start through only once its duration has passed on the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        holder(binding.rvHome, 2).itemView.performClick()
        val started = shadowOf(home.requireActivity()).nextStartedActivity
        assertEquals(WallpaperDetailActivity::class.java.name, started.component!!.className)
        // The detail activity receives the whole loaded list and the tapped position, 2.
        assertEquals(tabletAir, started.getParcelableArrayListExtra<ImageWallpaper>("IMAGE_WALLPAPERS")!!.map { it.imageName })
        assertEquals(2, started.getIntExtra("IMAGE_WALLPAPERS_POSITION", -1))
        // The presence of this extra shows the start went through the transformation path.
        assertNotNull(started.getParcelableExtra<android.os.Parcelable>("com.skydoves.transformationlayout"))
        recreateViewKeepsOneSetOfCollectors(home)
    }

    @Test
    fun searchShowsMatchesOrNoResultAndBackRestoresTheFeed() {
        // A feed loaded to its end: putting it back brings no new load state to show it again
        runBlocking { prefs.saveIdsFilter("11") }
        val home = home(start())
        waitFor("feed") { names(home.wallpaperAdapter) == tabletAir }
        val binding = home.viewBinding
        binding.topBar.binding.ivSearch.performClick()
        search(binding.topBar, "neon")
        waitFor("matches") { names(home.wallpaperAdapter) == listOf("Neon Street") }
        // A query with no match hides the grid and shows lytNoResult instead.
        search(binding.topBar, "zzz")
        waitFor("no result") { binding.lytNoResult.root.isShown }
        assertFalse(binding.rvHome.isShown)
        binding.topBar.binding.ivBackSearch.performClick()
        // Both conditions are needed: the names come back through the adapter, but the grid's
        // visibility must be restored as well.
        waitFor("feed back") { names(home.wallpaperAdapter) == tabletAir && binding.rvHome.isShown }
        assertFalse(binding.lytNoResult.root.isShown)
    }

    @Test
    fun firstRunOpensTheFilterSheetOnceAndItsSelectionFiltersTheFeed() {
        val main = start(firstRunDone = false)
        // A var that the polling lambda assigns, so the sheet found on the last successful poll is
        // used afterwards.
        var sheet: FilterBottomSheet? = null
        // Waits until the sheet tagged Filter Device is shown and its device list has laid out row
        // 1, which the clicks below need.
        waitFor("sheet") {
            sheet = main.supportFragmentManager.findFragmentByTag("Filter Device") as FilterBottomSheet?
            sheet?.view?.findViewById<RecyclerView>(R.id.rv_devices)?.findViewHolderForAdapterPosition(1) != null
        }
        // The first-run flag must be cleared once the sheet opens, so the second start below shows
        // no sheet.
        waitFor("first run marked done") { runBlocking { !prefs.observeFirstRun().first() } }
        val types = sheet!!.requireView().findViewById<RecyclerView>(R.id.rv_devices)
        // Tapping the type name in row 1 expands the row and shows its model checkboxes in
        // ll_models.
        types.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tv_device_type).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val models = types.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<LinearLayout>(R.id.ll_models)
        (models.getChildAt(0) as CheckBox).apply { assertEquals("Tablet Air", text.toString()) }.performClick()
        // Apply stores the selection: the filter ids become "11", and the first model of device 1
        // is marked selected.
        sheet!!.requireView().findViewById<View>(R.id.btn_apply).performClick()
        waitFor("filtered feed") { names(home(main).wallpaperAdapter) == tabletAir }
        assertEquals("11", runBlocking { prefs.observeIdsFilter().first() })
        assertTrue(runBlocking { prefs.observeDevices().first() }[1].models[0].isSelected)

        // A second activity sees the flag already cleared, so no sheet is added even though
        // firstRunDone is false.
        val again = start(firstRunDone = false)
        waitFor("second feed") { names(home(again).wallpaperAdapter) == tabletAir }
        assertNull(again.supportFragmentManager.findFragmentByTag("Filter Device"))
    }

    @Test
    fun heartTogglesFavouriteAndEveryListFollows() {
        val main = start()
        val home = home(main)
        // Waits for at least ten items, so position 1 has been loaded.
        waitFor("feed") { home.wallpaperAdapter!!.itemCount >= 10 }
        val rv = home.viewBinding.rvHome
        assertEquals(R.drawable.ic_no_favorite, heart(rv, 1))
        // One heart tap on home must update three places: the saved list in preferences, the
        // favourite page's adapter and the home heart icon.
        holder(rv, 1).favorite.performClick()
        val favorites = favorite(main)
        waitFor("saved") { names(favorites.adapter) == listOf("Skyline") }
        assertEquals(listOf("Skyline"), runBlocking { prefs.observeWallpapers().first() }.map { it.imageName })
        assertEquals(R.drawable.ic_yes_favorite, heart(rv, 1))
        assertFalse((favorites.viewBinding as FragmentFavoriteBinding).lytNotFound.root.visibility == View.VISIBLE)

        // A second tap on the same heart removes the favourite, empties every list and shows
        // not-found again.
        holder(rv, 1).favorite.performClick()
        waitFor("removed") { names(favorites.adapter).isEmpty() }
        assertTrue(runBlocking { prefs.observeWallpapers().first() }.isEmpty())
        assertEquals(R.drawable.ic_no_favorite, heart(rv, 1))
        assertEquals(View.VISIBLE, (favorites.viewBinding as FragmentFavoriteBinding).lytNotFound.root.visibility)
    }

    @Test
    fun favoritePageShowsNotFoundWhenEmptyAndSearchesByName() {
        // With no favourites saved, the page shows lytNotFound once the looper has run.
        val empty = favorite(start()).viewBinding as FragmentFavoriteBinding
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, empty.lytNotFound.root.visibility)

        runBlocking {
            // Saves three wallpapers with ids 1 to 3 straight into preferences, then starts a new
            // activity that must read them.
            prefs.saveWallpapers(listOf("Forest", "Fern", "Moss").mapIndexed { i, name -> ImageWallpaper(i + 1, name, categoryId = 1) })
        }
        val page = favorite(start())
        val binding = page.viewBinding as FragmentFavoriteBinding
        waitFor("favourites") { names(page.adapter) == listOf("Forest", "Fern", "Moss") }
        // Every item on the favourite page is marked isFavorite.
        assertTrue(page.adapter!!.snapshot().items.all { it.isFavorite })
        assertEquals(View.GONE, binding.lytNotFound.root.visibility)
        binding.topBar.binding.ivSearch.performClick()
        search(binding.topBar, "fe")
        waitFor("match") { names(page.adapter) == listOf("Fern") }
        search(binding.topBar, "zzz")
        waitFor("no result") { binding.lytNoResult.root.visibility == View.VISIBLE }
        assertEquals(View.GONE, binding.rvFavorite.visibility)
        binding.topBar.binding.ivBackSearch.performClick()
        // After back, the three saved items return, the grid is visible again and no-result is
        // hidden.
        waitFor("restored") { names(page.adapter).size == 3 }
        assertEquals(View.GONE, binding.lytNoResult.root.visibility)
        assertEquals(View.VISIBLE, binding.rvFavorite.visibility)
        recreateViewKeepsOneSetOfCollectors(page)
    }
}
