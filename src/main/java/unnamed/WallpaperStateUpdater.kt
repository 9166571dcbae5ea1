package unnamed

import androidx.paging.PagingData
import com.quareto.wallpaper4k.feature.category.detailcategory.DetailCategoryViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.flow.FlowCollector

class WallpaperStateUpdater(
    val viewModel: DetailCategoryViewModel,
) : FlowCollector<PagingData<ImageWallpaper>> {

    /**
     * Each emission overwrites query outright, so only the latest paged state is kept.
     */
    override suspend fun emit(value: PagingData<ImageWallpaper>) {
        viewModel.query.value = value
    }
}
