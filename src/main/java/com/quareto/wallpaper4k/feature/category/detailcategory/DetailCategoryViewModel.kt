/*
 * Exposes one category's wallpapers as cached paging data and runs text searches within that
 * category. wallpapers waits for a non-zero categoryId, then follows the distinct values of
 * repository.observeIdsFilter and fetches source.wallpapersOfCategory for the current id and
 * value. Each transformLatest stage cancels the stage's previous work when a new value arrives.
 * search and clearSearch share job, so a new search or a clear cancels the earlier one. The
 * suppression lets this file reference kotlinx's internal ThrowingCollector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quareto.wallpaper4k.feature.category.detailcategory

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.ThrowingCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.CategoryWallpaperLoader
import unnamed.DetailCategoryCollector
import unnamed.FavoriteDataSource
import unnamed.SetCategoryIdLambda
import unnamed.WallpaperSource

class DetailCategoryViewModel(
    val source: WallpaperSource,
    val repository: FavoriteDataSource
) : BaseViewModel() {
    /**
     * Holds the search launched by search; cancelling it before relaunching keeps at most one
     * search alive.
     */
    var job: Job? = null

    /**
     * 0 stands for no category yet; NonZeroFlow drops it, so wallpapers fetches nothing until a
     * real id is set.
     */
    val categoryId = MutableStateFlow(0)

    /**
     * cachedIn keeps loaded pages in viewModelScope, so a screen that collects again gets them
     * without a new fetch; a filter change mid-fetch cancels that fetch and starts another.
     */
    val wallpapers =
        NonZeroFlow(categoryId).transformLatest { _: Int ->
            emitAll(repository.observeIdsFilter().distinctUntilChanged())
        }.transformLatest { value: String ->
            val categoryWallpapers = source.wallpapersOfCategory(categoryId.value, value)
            val collector = this
            // A collector that already failed rethrows its error instead of collecting
            if (collector is ThrowingCollector) {
                throw collector.e
            }
            categoryWallpapers.collect(DetailCategoryCollector(collector, this@DetailCategoryViewModel))
        }.cachedIn(viewModelScope)

    val query = MutableStateFlow<PagingData<ImageWallpaper>?>(null)
    val queryFlow = query.asStateFlow()

    val eventChannel = MutableSharedFlow<Any>()
    val eventFlow = eventChannel.asSharedFlow()

    /**
     * coroutineScope returns only after every child coroutine that SetCategoryIdLambda starts has
     * finished.
     */
    suspend fun setCategoryId(categoryId: Int) = coroutineScope(SetCategoryIdLambda(this, categoryId))

    /** Loads the category's wallpapers matching text into query, replacing a running search. */
    fun search(text: String) {
        job?.cancel()
        job = viewModelScope.launch { CategoryWallpaperLoader(this@DetailCategoryViewModel, text).load() }
    }

    /**
     * Ends the search; eventFlow makes the screen show the whole category again. query is emptied
     * first, so its collector stops before the last result can set "No result".
     */
    suspend fun clearSearch() {
        query.value = null
        job?.cancel()
        eventChannel.emit(Unit)
    }

    suspend fun back() = clearSearch()

    class FavoriteMarker(private val favorites: List<ImageWallpaper>) :
        suspend (ImageWallpaper) -> ImageWallpaper {

        // contains compares with equals, and the same instance comes back mutated rather than
        // copied.
        override suspend fun invoke(wallpaper: ImageWallpaper): ImageWallpaper {
            wallpaper.isFavorite = favorites.contains(wallpaper)

            return wallpaper
        }
    }

    // Passes on only the category ids that are not 0
    class NonZeroFlow(private val upstream: Flow<Int>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(NonZeroCollector(collector))
        }

        class NonZeroCollector(private val collector: FlowCollector<Int>) :
            FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // For upstream 0, 3, 0, 7, only 3 and 7 reach the collector.
                if (value != 0) {
                    collector.emit(value)
                }
            }
        }
    }
}
