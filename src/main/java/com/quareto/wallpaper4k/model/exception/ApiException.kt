/*
 * Unchecked exception carrying a numeric code and an error body; its message, "code: error
 * message", is built once on first access.
 */
package com.quareto.wallpaper4k.model.exception

class ApiException(
    val code: Int,
    val error: ApiError
) : RuntimeException() {

    override val message: String by lazy { "$code: ${error.message}" }
    data class ApiError(val message: String)
}
