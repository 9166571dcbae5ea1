package com.quareto.wallpaper4k.feature.home

import com.quareto.wallpaper4k.base.viewmodel.BaseViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import unnamed.BackgroundJob
import unnamed.CoroutineSupport
import unnamed.FailingCollector
import unnamed.FavoriteDataSource
import unnamed.FlowCache
import unnamed.FlowOperators
import unnamed.ForwardingCollector
import unnamed.WallpaperSource

class HomeViewModel(
    private val source: WallpaperSource,
    private val repository: FavoriteDataSource
) : BaseViewModel() {

    private val queryChannel = CoroutineSupport.createEventFlow(0, null, 7)
    val queryFlow = FlowOperators.asReadOnly(queryChannel)
    private var searchJob: BackgroundJob? = null

    private val favoriteChannel = CoroutineSupport.createEventFlow(0, null, 7)
    val favoriteFlow = FlowOperators.asReadOnly(favoriteChannel)

    class FavoriteMarker(private val favorites: List<ImageWallpaper>) {
        fun mark(wallpaper: ImageWallpaper) =
            wallpaper.apply {
                // Mutates the given wallpaper in place and returns it. The match uses
                // List.contains, so it depends on how ImageWallpaper defines equality.
                isFavorite = favorites.contains(wallpaper)
            }
    }

    /**
     * Each distinct query from the repository starts a fresh load, and a repeated identical query
     * is dropped. The result is cached in the view model scope, so all collectors share one
     * upstream.
     */
    val images = FlowCache.cacheIn(
        FlowOperators.transform(FlowOperators.distinctValues(repository.observeQuery())) { query ->
            val wallpapers = source.loadWallpapers(query)
            // A downstream collector that already failed rethrows its error instead of collecting
            if (this is FailingCollector) throw cause
            wallpapers.collect(ForwardingCollector(this, this@HomeViewModel))
        },
        CoroutineSupport.viewModelScopeOf(this)
    )
}
