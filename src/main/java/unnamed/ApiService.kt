/*
 * Retrofit builds the HTTP calls from these annotations. Each call is a suspending function that
 * returns the decoded body or throws. Pages are chosen by number. When search is null, Retrofit
 * leaves that query parameter out. ids is sent as a single query value. report returns the raw
 * response body undecoded.
 */
package unnamed

import com.quareto.wallpaper4k.model.entity.Category
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.quareto.wallpaper4k.model.response.BaseResponse
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    @GET("wallpapers")
    suspend fun wallpapers(
        @Query("page") page: Int,
        @Query("ids") ids: String,
        @Query("search") search: String?
    ): BaseResponse<List<ImageWallpaper>>

    @GET("categories")
    suspend fun categories(@Query("page") page: Int, @Query("search") search: String?): BaseResponse<List<Category>>

    @GET("categories/{id}/wallpapers")
    suspend fun categoryWallpapers(
        @Path("id") categoryId: Int,
        @Query("page") page: Int,
        @Query("ids") ids: String,
        @Query("search") search: String?
    ): BaseResponse<List<ImageWallpaper>>

    @POST("wallpapers/{id}/report")
    suspend fun report(@Path("id") id: Int): ResponseBody
}
