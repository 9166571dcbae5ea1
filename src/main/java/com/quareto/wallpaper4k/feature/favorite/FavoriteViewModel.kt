package com.quareto.wallpaper4k.feature.favorite

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.FavoriteDataSource
import unnamed.WallpaperSource

class FavoriteViewModel(
    val source: WallpaperSource,
    val repository: FavoriteDataSource
) : BaseViewModel() {
    var job: Job? = null

    /**
     * Collectors see an empty page until something replaces this value.
     */
    val favorites = MutableStateFlow(PagingData.empty<ImageWallpaper>())

    val queryWallpapersFlow = favorites.asStateFlow()

    val _eventChannel = MutableSharedFlow<Any>()
    val eventFlow = _eventChannel.asSharedFlow()

    val _refreshChannel = MutableSharedFlow<Any>()
    val refreshFlow = _refreshChannel.asSharedFlow()

    /**
     * Blocks the calling thread until observeWallpapers emits once. It hangs if the flow never emits
     * and throws if it completes empty.
     */
    fun loadFavorites(): List<ImageWallpaper> = runBlocking {
        repository.observeWallpapers().first()
    }

    /** The favourites whose name holds text go to favorites; none sends an event (no result). */
    fun search(text: String) {
        job?.cancel()
        job = viewModelScope.launch {
            val matches = repository.observeWallpapers().first().filter { it.imageName.orEmpty().contains(text, ignoreCase = true) }
            if (matches.isEmpty()) _eventChannel.emit(Unit) else favorites.value = PagingData.from(matches)
        }
    }
}
