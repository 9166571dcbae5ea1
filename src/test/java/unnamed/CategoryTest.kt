/*
 * Exercises the category page of MainActivity end to end. It covers the grid filled from the API,
 * search in its TopBar, the back and clear icons, and opening a category's detail page with its
 * own heart and search. Every step follows one pattern: act on a view, then poll with waitFor
 * while idling the main looper until the laid-out item texts match. openCategories must run first
 * in each test, because it builds the activity and moves the pager to page 1.
 */
package unnamed

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quareto.artwall.R
import com.quareto.wallpaper4k.feature.MainActivity
import com.quareto.wallpaper4k.widget.TopBar
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryTest {
    @Before
    fun stub() = StubApi.use()

    /**
     * Advances the paused main looper by only 20 ms, so each poll lets posted work and short
     * delays run without skipping far ahead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))

    /**
     * Polls for up to 10 seconds of wall time, idling and sleeping between reads, because paging
     * and the preferences store finish off the main thread. The final assertEquals reports the
     * last value seen when time runs out.
     */
    private fun <T> waitFor(expected: T, actual: () -> T) {
        val deadline = System.currentTimeMillis() + 10_000
        while (actual() != expected && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(20)
        }
        assertEquals(expected, actual())
    }

    /** The texts of a view id in the grid's laid-out items. */
    private fun shown(rv: RecyclerView, id: Int) =
        (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    private fun search(topBar: TopBar, text: String) {
        // The search icon is clicked first to open the bar; the editor action then submits the
        // text as the keyboard's search key would.
        topBar.binding.ivSearch.performClick()
        topBar.binding.etSearchBar.setText(text)
        topBar.binding.etSearchBar.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }

    /** A search that finds nothing, then the clear icon: the whole list is back, grid shown, "No result" hidden. */
    private fun noMatchThenClear(topBar: TopBar, rv: RecyclerView, noResult: View, names: () -> List<String?>) {
        // Records the list before searching, so clearing is judged against whatever was shown.
        val before = names()
        search(topBar, "qwerty")
        waitFor(true) { noResult.isShown }
        topBar.binding.ivClearText.performClick()
        waitFor(before) { names() }
        // One more idle lets visibility changes posted after the list update settle before both
        // flags are read.
        idle()
        assertEquals(listOf(true, false), listOf(rv.isShown, noResult.isShown))
    }

    private fun openCategories(): Pair<MainActivity, FragmentCategoryBinding> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        (main.viewBinding as ActivityMainBinding).viewPager.setCurrentItem(1, false)
        idle()
        // single() fails if the pager has created no CategoryFragment, or more than one.
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        return main to fragment.viewBinding as FragmentCategoryBinding
    }

    @Test
    fun categoriesFromTheApiThenSearchThenBackRestores() {
        val (main, b) = openCategories()
        val all = listOf("Nature", "City", "Abstract", "Space")
        waitFor(all) { shown(b.rvCategory, R.id.tv_category_name) }
        // Every category from the stub shows the count 9.
        assertEquals(listOf("9", "9", "9", "9"), shown(b.rvCategory, R.id.tv_category_count))
        search(b.topBar, "ty")
        waitFor(listOf("City")) { shown(b.rvCategory, R.id.tv_category_name) }
        b.topBar.binding.ivBackSearch.performClick()
        waitFor(all) { shown(b.rvCategory, R.id.tv_category_name) }
        val page = main.supportFragmentManager.fragments.filterIsInstance<CategoryFragment>().single()
        // Reads names from the adapter's snapshot instead of the screen, so the comparison also
        // covers items that are not laid out.
        noMatchThenClear(b.topBar, b.rvCategory, b.lytNoResult.root) { page.adapter!!.snapshot().items.map { it.name } }
        recreateViewKeepsOneSetOfCollectors(page)
    }

    @Test
    fun tapOpensTheCategoryUnderTheFilterHeartSearchInsideAndBackReturns() {
        val preferences = (RuntimeEnvironment.getApplication() as BaseApplication).preferences
        // Saves a filter before the activity starts, so the pages read it on their first load.
        runBlocking { preferences.saveIdsFilter("2") }
        val (main, b) = openCategories()
        waitFor(listOf("Nature", "City", "Abstract", "Space")) { shown(b.rvCategory, R.id.tv_category_name) }
        // Child 1 is City, the second laid-out item.
        b.rvCategory.getChildAt(1).performClick()
        idle()
        // The detail page is added to the child fragment manager of the fragment in mainContainer,
        // not to the activity's own manager.
        val host = main.supportFragmentManager.findFragmentById(R.id.mainContainer)!!
        val detail = host.childFragmentManager.fragments.filterIsInstance<DetailCategoryFragment>().single()
        val d = detail.viewBinding as FragmentDetailCategoryBinding
        assertEquals("City", d.topBar.binding.tvTitle.text.toString())
        val city = listOf("Skyline", "Tower", "Subway")
        waitFor(city) { shown(d.rvHome, R.id.tv_name) }
        // Tapping the heart on Tower, item 1, must save Tower to preferences and flip isFavorite
        // on snapshot item 1 of the detail adapter.
        d.rvHome.getChildAt(1).findViewById<View>(R.id.iv_favorite).performClick()
        waitFor(listOf("Tower")) { runBlocking { preferences.observeWallpapers().first() }.map { it.imageName } }
        waitFor(true) { detail.pagingAdapter!!.snapshot()[1]!!.isFavorite }
        search(d.topBar, "sky")
        waitFor(listOf("Skyline")) { shown(d.rvHome, R.id.tv_name) }
        d.topBar.binding.ivBackSearch.performClick()
        waitFor(city) { shown(d.rvHome, R.id.tv_name) }
        noMatchThenClear(d.topBar, d.rvHome, d.lytNoResult.root) { detail.pagingAdapter!!.snapshot().items.map { it.imageName } }
        recreateViewKeepsOneSetOfCollectors(detail)
        // Back closes the detail page first and leaves the pager on the category page, index 1.
        main.onBackPressedDispatcher.onBackPressed()
        idle()
        assertTrue(host.childFragmentManager.fragments.none { it is DetailCategoryFragment })
        assertEquals(1, (main.viewBinding as ActivityMainBinding).viewPager.currentItem)
    }
}
