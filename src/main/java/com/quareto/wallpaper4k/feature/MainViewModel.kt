package com.quareto.wallpaper4k.feature

import androidx.lifecycle.viewModelScope
import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.FavoriteDataSource

class MainViewModel(private val source: FavoriteDataSource) : BaseViewModel() {
    var resultFlow: MutableSharedFlow<Any?> = MutableSharedFlow()
    private val pairFlow: MutableSharedFlow<Pair<Int?, Int?>> = MutableSharedFlow()
    val readonlyFlow = pairFlow.asSharedFlow()

    val initialCount: Int

    /**
     * The flow has no replay or buffer, so a pair emitted while nobody collects is dropped.
     */
    fun emitPair(first: Int?, second: Int?) = viewModelScope.launch {
        pairFlow.emit(Pair(first, second))
    }

    /** A category's thumbnail changed in its detail: the pages reload through resultFlow. */
    fun onUpdateThumbnailChange(change: ImageWallpaper) = viewModelScope.launch { resultFlow.emit(change) }

    init {
        // Blocks the constructing thread until observeColumnCount emits once. Later counts never change
        // this value.
        initialCount = runBlocking {
            source.observeColumnCount().first()
        }
    }

}
