/*
 * Callbacks the category detail page attaches to its grid: opening a wallpaper, toggling a
 * favourite and sizing grid cells. Each reads the page's adapter and view models when called.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.skydoves.transformationlayout.TransformationLayout
import kotlinx.coroutines.launch

/** A tap on a wallpaper of the category opens the detail on the category's list. */
class WallpaperClickListener(private val host: DetailCategoryFragment) : (TransformationLayout, Int) -> Unit {
    override fun invoke(layout: TransformationLayout, position: Int) {
        // With no adapter, an empty list is passed.
        layout.openWallpaperDetail(host.pagingAdapter?.getItems().orEmpty(), position)
    }
}

/** The heart: saves the wallpaper to favourites or removes it, and every list flips its heart. */
class FavoriteClickListener(private val host: DetailCategoryFragment) : (ImageWallpaper?) -> Unit {
    override fun invoke(wallpaper: ImageWallpaper?) {
        // A null wallpaper is ignored.
        wallpaper ?: return
        val viewModel = host.getViewModel()
        // Runs in the view model's scope, so the save goes on if the page's view is destroyed and
        // stops only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.repository.toggleFavorite(wallpaper)
            // After saving, so the lists that reload favourites read the new ones.
            host.mainViewModel.emitPair(wallpaper.id, wallpaper.categoryId)
        }
    }
}

/** One column per wallpaper; the load-state footer takes the whole row. */
class SpanSizeLookupHandler(private val host: DetailCategoryFragment) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Same rule as the category grid: an item takes one span and the footer takes COLUMNS at the
     * saved index, so index 2 gives 4 spans.
     */
    override fun getSpanSize(position: Int): Int =
        if (position < (host.pagingAdapter?.itemCount ?: 0)) 1 else Constants.COLUMNS[host.mainViewModel.initialCount]
}
