/*
 * Gives a paging adapter two helpers: one redraws a single row by index and then runs a callback,
 * and the other returns the items loaded so far as a list.
 */
package com.quareto.wallpaper4k.base.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.PagingDataAdapter

abstract class BasePagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : PagingDataAdapter<T, VH>(diffCallback) {

    fun updateItem(
        index: Int,
        item: T,
        onUpdateSuccess: (() -> Unit)? = null
    ) {
        snapshot()
            .toMutableList()
            .apply { this[index] = item }
        notifyItemChanged(index)
        onUpdateSuccess?.invoke()
    }

    /**
     * A null entry is a placeholder for an item that has not loaded yet.
     */
    fun getItems(): List<T?> = snapshot().toMutableList()
}
