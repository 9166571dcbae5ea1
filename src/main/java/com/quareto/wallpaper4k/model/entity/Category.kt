/*
 * Decodes a category with Moshi's generated adapter; every field defaults to null, so missing JSON
 * keys decode as null.
 */
package com.quareto.wallpaper4k.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "images_count")
    val imagesCount: Int? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "image")
    val image: ImageWallpaper? = null,
)
