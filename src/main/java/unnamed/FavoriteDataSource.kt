/*
 * Declares the stored favourites, device filter, column count, token and first-run flag, each read
 * as a Flow and written by a suspend save.
 */
package unnamed

import com.quareto.wallpaper4k.model.entity.DeviceType
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

interface FavoriteDataSource {
    fun observeColumnCount(): Flow<Int>
    suspend fun saveIdsFilter(ids: String)
    suspend fun saveDevices(devices: List<DeviceType>)
    fun observeIdsFilter(): Flow<String>
    suspend fun markFirstRunComplete()
    suspend fun saveColumnCount(count: Int)
    suspend fun saveWallpapers(wallpapers: List<ImageWallpaper>)
    fun observeToken(): Flow<String>
    fun getSelectedDeviceIds(): String
    fun observeDevices(): Flow<List<DeviceType>>
    fun observeWallpapers(): Flow<List<ImageWallpaper>>
    fun observeFirstRun(): Flow<Boolean>
}

/** The heart: adds the wallpaper to the saved favourites, or removes it when already saved. */
suspend fun FavoriteDataSource.toggleFavorite(wallpaper: ImageWallpaper) {
    // first() takes the current saved list once instead of following it. Example: with [A, B]
    // saved, toggling B saves [A] and toggling C saves [A, B, C], matching by equals.
    val favorites = observeWallpapers().first()
    saveWallpapers(if (wallpaper in favorites) favorites - wallpaper else favorites + wallpaper)
}
