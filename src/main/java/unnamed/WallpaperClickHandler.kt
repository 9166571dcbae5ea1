package unnamed

import androidx.lifecycle.viewModelScope
import com.quareto.wallpaper4k.feature.home.HomeViewModel
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.launch

class WallpaperClickHandler(val host: HomeFragment) : (ImageWallpaper?) -> Unit {
    override fun invoke(wallpaper: ImageWallpaper?) {
        // A null wallpaper is ignored, so neither the toggle nor the main view model call happens.
        wallpaper ?: return

        val viewModel: HomeViewModel = host.viewModel
        viewModel.viewModelScope.launch {
            viewModel.toggleFavorite(wallpaper)
            // After the toggle, so the lists that reload favourites read the new ones.
            host.mainViewModel.emitPair(wallpaper.id, wallpaper.categoryId)
        }
    }
}
