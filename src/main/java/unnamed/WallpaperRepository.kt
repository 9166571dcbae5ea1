/*
 * Implements WallpaperSource over a Retrofit ApiService. Every list query becomes a Paging flow
 * through one helper, and reporting is a one-shot flow. create builds the service with an OkHttp
 * client that runs ConnectivityInterceptor on each call and Moshi for JSON. The saved ids filter
 * is read from FavoriteDataSource only by pagedWallpapers; the other queries take the filter from
 * their caller.
 */
package unnamed

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.quareto.wallpaper4k.model.entity.Category
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.quareto.wallpaper4k.model.response.BaseResponse
import com.squareup.moshi.Moshi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class WallpaperRepository(
    private val api: ApiService,
    private val preferences: FavoriteDataSource
) : WallpaperSource {

    /**
     * Pager builds a fresh PagedSource around the same fetch lambda whenever its data is
     * invalidated; the lambda receives the page key.
     */
    private fun <T : Any> pages(fetch: suspend (Int) -> BaseResponse<List<T>>): Flow<PagingData<T>> =
        Pager(PagingConfig(pageSize = PAGE_SIZE)) { PagedSource(fetch) }.flow

    override fun fetchCategories(): Flow<PagingData<Category>> = pages { api.categories(it, null) }

    override fun searchCategories(search: String): Flow<PagingData<Category>> =
        pages { api.categories(it, search) }

    override fun loadWallpapers(idsFilter: String, search: String?): Flow<PagingData<ImageWallpaper>> =
        pages { api.wallpapers(it, idsFilter, search) }

    override fun wallpapersOfCategory(categoryId: Int, idsFilter: String): Flow<PagingData<ImageWallpaper>> =
        pages { api.categoryWallpapers(categoryId, it, idsFilter, null) }

    override fun pagedWallpapers(categoryId: Int, search: String): Flow<PagingData<ImageWallpaper>> =
        pages { api.categoryWallpapers(categoryId, it, preferences.observeIdsFilter().first(), search) }

    override fun reportWallpaper(id: Int): Flow<Unit> = flow {
        // Only completion matters: what report returns is closed unread, and a call that throws
        // fails the flow before Unit is emitted.
        api.report(id).close()
        emit(Unit)
    }

    companion object {
        /**
         * With Paging's default initial load of three pages, the first request asks for 30 items.
         */
        const val PAGE_SIZE = 10

        @JvmStatic
        fun create(baseUrl: String, preferences: FavoriteDataSource, moshi: Moshi, context: Context): WallpaperRepository {
            val client = OkHttpClient.Builder().addInterceptor(ConnectivityInterceptor(context)).build()
            val retrofit = Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(MoshiConverterFactory.create(moshi)).build()
            return WallpaperRepository(retrofit.create(ApiService::class.java), preferences)
        }
    }
}
