/*
 * Serves the home screen's wallpapers as a paged feed and as a separate search stream. images
 * reloads from source whenever the repository's ids filter emits a new value, dropping any load
 * still running. It is cached in viewModelScope, so all collectors share one paging stream. search
 * reads the current filter once and forwards its pages into searchResultFlow. backSearch sends
 * null there, cancels the search and signals queryFlow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.quareto.wallpaper4k.feature.home

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.ThrowingCollector
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.FavoriteDataSource
import unnamed.ForwardingCollector
import unnamed.WallpaperSource
import unnamed.toggleFavorite

class HomeViewModel(
    private val source: WallpaperSource,
    val repository: FavoriteDataSource
) : BaseViewModel() {

    /**
     * Has no replay or buffer, so emit suspends until the current collectors take the value, and a
     * value emitted with no collector is lost.
     */
    private val queryChannel = MutableSharedFlow<Unit>()
    val queryFlow = queryChannel.asSharedFlow()
    /**
     * Holds the running search so that a new search or backSearch can cancel it first.
     */
    private var searchJob: Job? = null

    private val searchResultChannel = MutableSharedFlow<PagingData<ImageWallpaper>?>()
    val searchResultFlow = searchResultChannel.asSharedFlow()

    class FavoriteMarker(private val favorites: List<ImageWallpaper>) {
        fun mark(wallpaper: ImageWallpaper) =
            wallpaper.apply {
                // Matches by ImageWallpaper's equals and changes the passed object itself, which
                // apply then returns.
                isFavorite = favorites.contains(wallpaper)
            }
    }

    val images =
        repository.observeIdsFilter().distinctUntilChanged().transformLatest { query ->
            val wallpapers = source.loadWallpapers(query)
            // A downstream collector that already failed rethrows its error instead of collecting
            if (this is ThrowingCollector) throw e
            wallpapers.collect(ForwardingCollector(this, this@HomeViewModel))
        }.cachedIn(viewModelScope)

    suspend fun toggleFavorite(wallpaper: ImageWallpaper) = repository.toggleFavorite(wallpaper)

    /** Loads the API's matches for text under the saved filter into searchResultFlow. */
    fun search(text: String) {
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // first() takes the filter as it is at this moment, so later filter changes do not
            // rerun this search.
            source.loadWallpapers(repository.observeIdsFilter().first(), text)
                .collect(ForwardingCollector(searchResultChannel, this@HomeViewModel))
        }
    }

    /**
     * Ends a search; queryFlow's collector puts the feed back. The null first stops
     * searchResultFlow's collector before the last result can set "No result".
     */
    suspend fun backSearch() {
        searchResultChannel.emit(null)
        searchJob?.cancel()
        queryChannel.emit(Unit)
    }
}
