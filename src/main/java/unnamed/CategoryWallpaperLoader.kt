package unnamed

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.quareto.wallpaper4k.feature.category.detailcategory.DetailCategoryViewModel

class CategoryWallpaperLoader(
    val viewModel: DetailCategoryViewModel,
    val category: String
) {
    /**
     * Suspends until the paged flow ends, pushing every state into query as it arrives.
     */
    suspend fun load() {
        with(viewModel) {
            source
                .pagedWallpapers(categoryId.value, category)
                .cachedIn(viewModelScope)
                .collect(WallpaperStateUpdater(viewModel))
        }
    }
}
