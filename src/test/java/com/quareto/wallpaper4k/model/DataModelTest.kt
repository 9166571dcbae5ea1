/*
 * Checks how the model layer turns server JSON and HTTP failures into Kotlin objects, running
 * under Robolectric so android.os.Parcel is real. One test drives AppErrors through HttpException
 * and RetrofitException built from raw error bodies. Another reads a nested BaseResponse envelope
 * and ImageWallpaper through the shared moshi instance. A third writes ImageWallpaper into a
 * Parcel and reads it back through its CREATOR. The tests share only the moshi field and the
 * httpError helper, and they can run in any order.
 */
package com.quareto.wallpaper4k.model

import android.os.Parcel
import com.quareto.wallpaper4k.base.network.AppErrors
import com.quareto.wallpaper4k.base.network.ErrorJson
import com.quareto.wallpaper4k.base.network.NetworkError
import com.quareto.wallpaper4k.base.network.RetrofitException
import com.quareto.wallpaper4k.model.entity.Category
import com.quareto.wallpaper4k.model.entity.ImageWallpaper
import com.quareto.wallpaper4k.model.exception.ApiException
import com.quareto.wallpaper4k.model.response.BaseResponse
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class DataModelTest {
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    /**
     * Builds the HttpException Retrofit throws for a non-2xx reply, with body as the raw error
     * body; since body is only a string, malformed text such as HTML reaches the parsers
     * unchanged.
     */
    private fun httpError(code: Int, body: String) = HttpException(Response.error<Any>(code, body.toResponseBody()))

    @Test
    fun appErrorsReadTheErrorBody() {
        // With all four fields present, both parsers map error_code, message and status into
        // NetworkError in that order, and the error field is not carried over.
        val full = """{"message":"Wallpaper 99 not found","error":"Not Found","status":"404","error_code":"wallpaper_not_found"}"""
        val expected = NetworkError("wallpaper_not_found", "Wallpaper 99 not found", "404")
        assertEquals(expected, AppErrors.from(httpError(404, full)))
        assertEquals(expected, AppErrors.fromThrowable(httpError(404, full)))
        // Without error_code / message: from keeps the nulls, fromThrowable falls back to the HTTP code and "error"
        val bare = """{"error":"Bad Request"}"""
        assertEquals(NetworkError(null, null, null), AppErrors.from(httpError(400, bare)))
        assertEquals(NetworkError("400", "Bad Request", null), AppErrors.fromThrowable(httpError(400, bare)))
        // A RetrofitException carries its own Response; with no error_code in the body,
        // fromThrowable uses that response's code 503 as the code and message as the text.
        val retrofit = RetrofitException("down", Response.error<Any>(503, """{"message":"down"}""".toResponseBody()))
        assertEquals(NetworkError("503", "down", null), AppErrors.fromThrowable(retrofit))
        // A body that is not JSON makes from return null rather than throw.
        assertNull(AppErrors.from(httpError(500, "<html>")))
        // A throwable with no HTTP response at all also gives null.
        assertNull(AppErrors.fromThrowable(IOException("x")))
        // ApiException joins the code and the ApiError text as "code: text" in its message.
        assertEquals("404: Not found", ApiException(404, ApiException.ApiError("Not found")).message)
    }

    @Test
    fun generatedAdaptersReadTheEnvelope() {
        // The adapter's toString names the generated adapter, so this fails if ImageWallpaper is
        // served by the reflective factory.
        assertTrue(moshi.adapter(ImageWallpaper::class.java).toString().startsWith("GeneratedJsonAdapter(ImageWallpaper)"))
        // Builds BaseResponse<List<Category>> at runtime because generic types are erased; the
        // list sits two levels down, under data.data.
        val type = Types.newParameterizedType(BaseResponse::class.java, Types.newParameterizedType(List::class.java, Category::class.java))
        val json = """{"meta":1,"data":{"data":[{"id":2,"name":"City","images_count":9,
            "image":{"id":5,"image_name":"Bridge","thumb":"t","category_id":2,"isFavorite":true}},{"name":"Empty","image":null}]}}"""
        val categories = moshi.adapter<BaseResponse<List<Category>>>(type).fromJson(json)!!.data.data
        // Fields absent from the image JSON take constructor defaults. This equality holds even
        // though the JSON sets isFavorite, so isFavorite is checked on its own on the next line.
        assertEquals(Category(2, 9, "City", ImageWallpaper(5, "Bridge", "t", categoryId = 2)), categories[0])
        assertTrue(categories[0].image!!.isFavorite)
        // The second category has no id or count and an explicit null image, and all of them stay
        // null.
        assertEquals(Category(null, null, "Empty", null), categories[1])
        // A missing id takes the default 0, an explicit null stays null; isFavorite rejects null
        val wallpapers = moshi.adapter(ImageWallpaper::class.java)
        assertEquals(0, wallpapers.fromJson("{}")!!.id)
        assertNull(wallpapers.fromJson("""{"id":null}""")!!.id)
        assertThrows(JsonDataException::class.java) { wallpapers.fromJson("""{"isFavorite":null}""") }
        // Eight positional values fill every field, so the toJson and fromJson round trip covers
        // all of them; isFavorite is checked apart from ==.
        val image = ImageWallpaper(7, "Orbit", "t", "f", "Space", "Fold", 4, true)
        assertTrue(wallpapers.fromJson(wallpapers.toJson(image))!!.let { it == image && it.isFavorite })
        // ErrorJson fields left out of the JSON keep their defaults, so the two-field object
        // equals one built with only message and status.
        assertEquals(ErrorJson(message = "m", status = "400"), moshi.adapter(ErrorJson::class.java).fromJson("""{"message":"m","status":"400"}"""))
    }

    @Test
    fun wallpaperParcelRoundTrip() {
        // There are two cases, every field set and mostly nulls, so writeToParcel and CREATOR must
        // agree on null markers as well as on values.
        for (image in listOf(ImageWallpaper(7, "Orbit", "t", "f", "Space", "Fold", 4, true), ImageWallpaper(null, null, categoryId = null))) {
            val parcel = Parcel.obtain()
            image.writeToParcel(parcel, 0)
            // Rewinds to the start; without this, createFromParcel would read from the end of what
            // was just written.
            parcel.setDataPosition(0)
            val read = ImageWallpaper.CREATOR.createFromParcel(parcel)
            assertEquals(image, read)
            assertEquals(image.isFavorite, read.isFavorite)
            // Reading must consume exactly the bytes written; a field written but not read, or
            // read twice, leaves the position away from the data size.
            assertEquals(parcel.dataSize(), parcel.dataPosition())
            parcel.recycle()
        }
    }
}
