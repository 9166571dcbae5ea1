/*
 * Wallpaper record decoded from JSON through Moshi's generated adapter, with snake_case keys
 * mapped onto properties, and passed between Android components as a Parcelable. Equality and
 * hashing cover every field except isFavorite. writeToParcel and CREATOR.createFromParcel must
 * handle the fields in one shared order, with each nullable Int preceded by a presence flag.
 */
package com.quareto.wallpaper4k.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageWallpaper(
    @Json(name = "id") val id: Int? = 0,
    @Json(name = "image_name") val imageName: String? = null,
    @Json(name = "thumb") val thumb: String? = null,
    @Json(name = "link_full") val linkFull: String? = null,
    @Json(name = "category_name") val categoryName: String? = null,
    @Json(name = "device_name") val deviceName: String? = null,
    @Json(name = "category_id") val categoryId: Int? = null,
    var isFavorite: Boolean = false
) : Parcelable {
    /**
     * isFavorite is left out here and in hashCode, so two wallpapers that differ only in that flag
     * compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is ImageWallpaper
                && id == other.id
                && imageName == other.imageName
                && thumb == other.thumb
                && linkFull == other.linkFull
                && categoryName == other.categoryName
                && deviceName == other.deviceName
                && categoryId == other.categoryId

    /**
     * Hashes the same seven fields equals compares, so equal objects share a hash; add any new
     * field to both.
     */
    override fun hashCode(): Int =
        listOf(id, imageName, thumb, linkFull, categoryName, deviceName, categoryId).hashCode()

    /**
     * Write order must match the read order in createFromParcel exactly, or every later field is
     * misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // id 42 writes 1 then 42; a null id writes only 0, and no value follows.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(imageName)
        parcel.writeString(thumb)
        parcel.writeString(linkFull)
        parcel.writeString(categoryName)
        parcel.writeString(deviceName)
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId)
        }
        // The boolean is stored as an Int, 1 or 0.
        parcel.writeInt(if (isFavorite) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ImageWallpaper> {
        /**
         * Arguments are evaluated left to right, so the reads follow the write order; each flag
         * read decides whether a second Int is read for that value.
         */
        override fun createFromParcel(parcel: Parcel): ImageWallpaper {
            return ImageWallpaper(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ImageWallpaper?> {
            return arrayOfNulls(size)
        }
    }

}
