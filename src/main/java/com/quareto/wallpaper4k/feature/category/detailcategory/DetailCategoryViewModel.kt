package com.quareto.wallpaper4k.feature.category.detailcategory

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import unnamed.DetailCategoryCollector
import unnamed.FavoriteDataSource
import unnamed.Flow
import unnamed.FlowCollector
import unnamed.Job
import unnamed.MutableSharedFlow
import unnamed.MutableStateFlow
import unnamed.ReadonlyStateFlow
import unnamed.ThrowingCollector
import unnamed.WallpaperSource
import unnamed.asSharedFlow
import unnamed.cachedIn
import unnamed.emitAll
import unnamed.transformLatest
import unnamed.viewModelScope

class DetailCategoryViewModel(
    val source: WallpaperSource,
    val repository: FavoriteDataSource
) : BaseViewModel() {
    var job: Job? = null

    /**
     * Starts at 0, which NonZeroFlow drops, so no wallpapers load until a real category id is set.
     */
    val categoryId = MutableStateFlow(0)

    val wallpapers =
        NonZeroFlow(categoryId).transformLatest { _: Int ->
            emitAll(repository.stringFlow())
        }.transformLatest { value: String ->
            val categoryWallpapers = source.wallpapersOfCategory(categoryId.value, value)
            val collector = this
            // A collector that already failed rethrows its error instead of collecting
            if (collector is ThrowingCollector) {
                throw collector.e
            }
            categoryWallpapers.collect(DetailCategoryCollector(collector, this@DetailCategoryViewModel))
        }.cachedIn(viewModelScope)

    val query = MutableStateFlow<String?>(null)
    val queryFlow = ReadonlyStateFlow(query)

    val eventChannel = MutableSharedFlow<Any>()
    val eventFlow = eventChannel.asSharedFlow()

    class FavoriteMarker(private val favorites: List<ImageWallpaper>) :
        suspend (ImageWallpaper) -> ImageWallpaper {

        override suspend fun invoke(wallpaper: ImageWallpaper): ImageWallpaper {
            // The flag is set in place by an equals-based lookup, and the same instance is
            // returned. A wallpaper not in favorites is reset to false.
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
                if (value != 0) {
                    collector.emit(value)
                }
            }
        }
    }
}
