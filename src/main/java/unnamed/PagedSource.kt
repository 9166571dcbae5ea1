/*
 * Feeds the Paging library from a page-numbered fetch, turning HTTP failures into an ApiException
 * with the status code and passing network failures on as they are.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.quareto.wallpaper4k.base.network.AppErrors
import com.quareto.wallpaper4k.model.exception.ApiException
import com.quareto.wallpaper4k.model.response.BaseResponse
import java.io.IOException
import retrofit2.HttpException

/**
 * Asks for pages 1, 2, … until a page comes back empty.
 */
class PagedSource<T : Any>(
    private val fetch: suspend (page: Int) -> BaseResponse<List<T>>
) : PagingSource<Int, T>() {

    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        return try {
            val items = fetch(page).data?.data.orEmpty()
            // prevKey is always null, so paging only goes forward. Example: page 3 with 20 items
            // gives next key 4; an empty or null list gives null, and loading stops.
            LoadResult.Page(items, null, if (items.isEmpty()) null else page + 1)
        } catch (e: HttpException) {
            val message = AppErrors.fromThrowable(e)?.message ?: e.message()
            LoadResult.Error(ApiException(e.code(), ApiException.ApiError(message)))
        } catch (e: IOException) {
            LoadResult.Error(e)
        }
    }
}
