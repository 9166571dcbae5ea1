package com.quareto.wallpaper4k.feature.favorite

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import unnamed.FavoriteDataSource
import unnamed.Job
import unnamed.MutableSharedFlow
import unnamed.MutableStateFlow
import unnamed.PagingData
import unnamed.ReadonlyStateFlow
import unnamed.WallpaperSource
import unnamed.asSharedFlow
import unnamed.first
import unnamed.runBlocking

class FavoriteViewModel(
    val source: WallpaperSource,
    val repository: FavoriteDataSource
) : BaseViewModel() {
    var job: Job? = null

    /**
     * Collectors see an empty page until something replaces this value.
     */
    val favorites = MutableStateFlow(PagingData.EMPTY)

    val queryWallpapersFlow = ReadonlyStateFlow(favorites)

    val _eventChannel = MutableSharedFlow<Any>()
    val eventFlow = _eventChannel.asSharedFlow()

    val _refreshChannel = MutableSharedFlow<Any>()
    val refreshFlow = _refreshChannel.asSharedFlow()

    /**
     * Blocks the calling thread until favoritesFlow emits once. It hangs if the flow never emits
     * and throws if it completes empty.
     */
    fun loadFavorites(): List<ImageWallpaper> = runBlocking {
        repository.favoritesFlow().first()
    }
}
