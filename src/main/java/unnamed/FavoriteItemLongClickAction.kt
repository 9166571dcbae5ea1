/*
 * Removes a wallpaper from the saved favourites on the host's lifecycle scope, then tells the
 * favourites view model to refresh and hands the wallpaper's id and category id to the main view
 * model.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** The heart on a favourite: removes it from the saved favourites, then every list follows. */
class FavoriteItemLongClickAction(private val host: FavoriteFragment) : (ImageWallpaper?) -> Unit {
    override fun invoke(wallpaper: ImageWallpaper?) {
        // A null item, such as a placeholder, does nothing.
        wallpaper ?: return
        val repository = host.viewModel.repository
        host.lifecycleScope.launch {
            // The save finishes before the refresh is emitted, so the refresh comes after the
            // removal.
            repository.saveWallpapers(repository.observeWallpapers().first() - wallpaper)
            host.viewModel._refreshChannel.emit(Unit)
            host.mainViewModel.emitPair(wallpaper.id, wallpaper.categoryId)
        }
    }
}
