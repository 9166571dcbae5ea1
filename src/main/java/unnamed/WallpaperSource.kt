/*
 * Data contract for the screens: paged category and wallpaper lists as Flows of PagingData, plus a
 * one-shot report call.
 */
package unnamed

import androidx.paging.PagingData
import com.quareto.wallpaper4k.model.entity.Category
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import kotlinx.coroutines.flow.Flow

interface WallpaperSource {
    /** The paged category list. */
    fun fetchCategories(): Flow<PagingData<Category>>

    /**
     * Paged categories, with search passed through to the server query.
     */
    fun searchCategories(search: String): Flow<PagingData<Category>>

    /** Home feed for the device ids filter ("3,7"; "" for all), narrowed by search when given. */
    fun loadWallpapers(idsFilter: String, search: String? = null): Flow<PagingData<ImageWallpaper>>

    /**
     * A category's wallpapers under the given ids filter, without any search.
     */
    fun wallpapersOfCategory(categoryId: Int, idsFilter: String): Flow<PagingData<ImageWallpaper>>

    /** A category's wallpapers matching search, under the saved ids filter. */
    fun pagedWallpapers(categoryId: Int, search: String): Flow<PagingData<ImageWallpaper>>

    /** Reports the wallpaper: emits once when the server has recorded it. */
    fun reportWallpaper(id: Int): Flow<Unit>
}
