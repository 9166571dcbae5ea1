/*
 * Unchecked error carrying a message and, when there is one, the HTTP response.
 */
package com.quareto.wallpaper4k.base.network

import retrofit2.Response

class RetrofitException(message: String?, val response: Response<*>?) : RuntimeException(message)
