/*
 * Moshi's generated adapter reads an API error body into this; any missing field stays null.
 */
package com.quareto.wallpaper4k.base.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorJson(
    val message: String? = null,
    val error: String? = null,
    val status: String? = null,
    val error_code: String? = null
)
