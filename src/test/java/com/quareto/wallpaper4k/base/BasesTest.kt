/*
 * Robolectric tests for the shared base classes: BaseViewModel's loading and error streams, the
 * list adapter's append-style updates, the paging adapter's item access, and TopBar's search mode
 * and click debounce. The adapter tests use a bare holder with ImageWallpaperDiffCallback.
 * Anything that posts to the main looper is awaited with idleUntil. Coroutine checks run in
 * runBlocking with collectors started undispatched, so nothing emitted before the first yield is
 * missed.
 */
package com.quareto.wallpaper4k.base

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.quareto.artwall.R
import com.quareto.wallpaper4k.base.recyclerview.BaseListAdapter
import com.quareto.wallpaper4k.base.recyclerview.BasePagingDataAdapter
import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.quareto.wallpaper4k.model.entity.ImageWallpaperDiffCallback
import com.quareto.wallpaper4k.widget.TopBar
import java.time.Duration
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BasesTest {
    private class Model : BaseViewModel()

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    private class ListAdapter : BaseListAdapter<ImageWallpaper, Holder>(ImageWallpaperDiffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(View(parent.context))
        override fun onBindViewHolder(holder: Holder, position: Int) {}
    }

    private class PagedAdapter : BasePagingDataAdapter<ImageWallpaper, Holder>(ImageWallpaperDiffCallback) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(View(parent.context))
        override fun onBindViewHolder(holder: Holder, position: Int) {}
    }

    private fun wallpaper(id: Int) = ImageWallpaper(id = id, imageName = "w$id", categoryId = 1)

    /**
     * Alternates idling the paused main looper with short real sleeps, because ListAdapter diffs
     * off the main thread and commits on it; after five seconds it stops and the final assert
     * fails.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun overlappingLoadsShowLoadingOnceAndFailuresReachErrorAndHideLoading() = runBlocking {
        val model = Model()
        val states = mutableListOf<Boolean>()
        // UNDISPATCHED runs the collector up to its first suspension at once, so it is subscribed
        // before showLoading is called.
        val collector = launch(start = CoroutineStart.UNDISPATCHED) { model.isLoading.collect { states += it } }
        model.showLoading()
        model.showLoading()
        model.hideLoading()
        model.hideLoading()
        yield()
        // Two overlapping loads give a single true and a single false, not one toggle per call.
        assertEquals(listOf(true, false), states)

        val errors = mutableListOf<Throwable>()
        val errorCollector = launch(start = CoroutineStart.UNDISPATCHED) { model.error.collect { errors += it } }
        val failure = IllegalStateException("boom")
        // async on a failing flow shows and hides loading once more and hands that same exception
        // instance to error.
        model.async(flow<Int> { throw failure })
        yield()
        assertEquals(listOf(failure), errors)
        assertEquals(listOf(true, false, true, false), states)
        collector.cancel()
        errorCollector.cancel()
    }

    @Test
    fun listAdapterAddsRemovesAndAppends() {
        val adapter = ListAdapter()
        // Null and empty lists commit nothing, so these callbacks must never run.
        adapter.updateItems(null) { throw AssertionError("no callback for null") }
        adapter.updateItems(emptyList()) { throw AssertionError("no callback for empty") }
        var committed = false
        adapter.updateItems(listOf(wallpaper(1), wallpaper(3))) { committed = true }
        idleUntil { committed }
        // addItem inserts at the index, moving 3 along: [1, 3] becomes [1, 2, 3].
        adapter.addItem(1, wallpaper(2))
        idleUntil { adapter.currentList.size == 3 }
        assertEquals(listOf(1, 2, 3), adapter.currentList.map { it.id })
        adapter.removeItem(0)
        idleUntil { adapter.currentList.size == 2 }
        committed = false
        adapter.updateItems(listOf(wallpaper(4))) { committed = true }
        idleUntil { committed }
        // updateItems appends rather than replaces: [2, 3] plus [4] gives [2, 3, 4].
        assertEquals(listOf(2, 3, 4), adapter.currentList.map { it.id })
    }

    @Test
    fun pagingAdapterItemsAreACopy() {
        val adapter = PagedAdapter()
        // submitData keeps suspending while the data is live, so it runs in its own scope while
        // the test waits for the count.
        MainScope().launch { adapter.submitData(PagingData.from(listOf(wallpaper(1), wallpaper(2)))) }
        idleUntil { adapter.itemCount == 2 }
        // getItems hands out a copy, so clearing it leaves the adapter's two items alone.
        val items = adapter.getItems() as MutableList
        items.clear()
        assertEquals(2, adapter.getItems().size)
        var updated = false
        // updateItem calls back synchronously; no idling happens before the check.
        adapter.updateItem(1, wallpaper(3)) { updated = true }
        assertTrue(updated)
    }

    @Test
    fun topBarSwitchesModesClearsAndDebouncesClicks() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val topBar = TopBar(context, null)
        FrameLayout(context).addView(topBar)
        val binding = topBar.binding
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        binding.ivSearch.performClick()
        assertEquals(View.VISIBLE, binding.clSearch.visibility)
        assertEquals(View.GONE, binding.clTitle.visibility)
        // Entering search focuses the field and opens the soft keyboard, checked through the
        // shadow InputMethodManager.
        assertTrue(binding.etSearchBar.hasFocus())
        val imm = context.getSystemService(InputMethodManager::class.java)
        assertTrue(shadowOf(imm).isSoftInputVisible)

        binding.etSearchBar.setText("sea")
        assertEquals(View.VISIBLE, binding.ivClearText.visibility)
        var backs = 0
        topBar.setOnClickBackSearchListener { backs++ }
        // Leaving search calls the listener once, swaps the containers back, empties the field and
        // hides the clear icon.
        binding.ivBackSearch.performClick()
        assertEquals(1, backs)
        assertEquals(View.VISIBLE, binding.clTitle.visibility)
        assertEquals(View.GONE, binding.clSearch.visibility)
        assertEquals("", binding.etSearchBar.text.toString())
        assertEquals(View.GONE, binding.ivClearText.visibility)

        // Clicks inside the debounce window are dropped: neither this back click nor the search
        // click has any effect.
        binding.ivBackSearch.performClick()
        assertEquals(1, backs)
        binding.ivSearch.performClick()
        assertNotEquals(View.VISIBLE, binding.clSearch.visibility)
        // Real time is slept here, not looper time, and just over one second is enough for the
        // next click to count.
        Thread.sleep(1001)
        binding.ivBackSearch.performClick()
        assertEquals(2, backs)
    }
}
