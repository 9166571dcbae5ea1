/*
 * Wraps a collector so that each PagingData it receives is first mapped with FavoriteMarker over
 * the favourites read at that moment.
 */
package unnamed

import androidx.paging.PagingData
import androidx.paging.map
import com.quareto.wallpaper4k.feature.category.detailcategory.DetailCategoryViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/** Passes each page of a category on with the saved favourites marked. */
class DetailCategoryCollector(
    private val collector: FlowCollector<PagingData<ImageWallpaper>>,
    private val viewModel: DetailCategoryViewModel
) : FlowCollector<PagingData<ImageWallpaper>> {
    override suspend fun emit(value: PagingData<ImageWallpaper>) {
        // first() takes one snapshot for each PagingData; favourites changed later show only when
        // the next PagingData arrives.
        val favorites = viewModel.repository.observeWallpapers().first()
        collector.emit(value.map(DetailCategoryViewModel.FavoriteMarker(favorites)))
    }
}
