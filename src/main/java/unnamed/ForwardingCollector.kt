/*
 * Wraps a collector so that every PagingData passing through has its wallpapers run through a
 * FavoriteMarker.
 */
package unnamed

import androidx.paging.PagingData
import androidx.paging.map
import com.quareto.wallpaper4k.feature.home.HomeViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** Passes each page set on to downstream with the saved favourites marked. */
class ForwardingCollector(
    private val downstream: FlowCollector<PagingData<ImageWallpaper>>,
    private val viewModel: HomeViewModel
) : FlowCollector<PagingData<ImageWallpaper>> {
    override suspend fun emit(value: PagingData<ImageWallpaper>) {
        // The saved favourites are read afresh for each emitted PagingData, and the map applies to
        // items as their pages load.
        val marker = HomeViewModel.FavoriteMarker(viewModel.repository.observeWallpapers().first())
        downstream.emit(value.map { marker.mark(it) })
    }
}
