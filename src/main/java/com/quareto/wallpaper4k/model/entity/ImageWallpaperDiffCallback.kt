/*
 * Tells DiffUtil that two wallpapers are the same entry when id and categoryId match; content
 * equality ignores isFavorite.
 */
package com.quareto.wallpaper4k.model.entity

import androidx.recyclerview.widget.DiffUtil

object ImageWallpaperDiffCallback : DiffUtil.ItemCallback<ImageWallpaper>() {
    override fun areItemsTheSame(oldItem: ImageWallpaper, newItem: ImageWallpaper): Boolean =
        oldItem.id == newItem.id && oldItem.categoryId == newItem.categoryId

    override fun areContentsTheSame(oldItem: ImageWallpaper, newItem: ImageWallpaper): Boolean =
        oldItem == newItem
}
