package com.quareto.wallpaper4k.base.recyclerview

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Using DiffUtil to calculate the changes of a list
 * here List标识为不可变列表类型，ListAdapter#submitList 一般添加不可变列表
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    internal var itemClickListener:((T,Int)->Unit)? = null

    /**
     * @param index 改变Item 的Index 以该列表为基准
     */
    fun addItem(
        index: Int,
        data: T,
    ) {
        // currentList is read-only, and submitting the same list instance again is ignored, so a
        // fresh copy is edited. The index must be within 0..size.
        val newData = currentList.toMutableList()
        newData.add(index, data)
        this.submitList(newData)
    }

    /**
     *
     * @param index 移除队列的索引，以该列表为基准
     */
    fun removeItem(index: Int) {
        val newData = currentList.toMutableList()
        newData.removeAt(index)
        this.submitList(newData)
    }

    /**
     * 更新元素， 以ListAdapter 的diffUtil 更新数据
     * @param commitCallback list提交不可变列表之后的回调
     */
    fun updateItems(
        list: List<T>?,
        commitCallback: (() -> Unit)? = null
    ) {
        // Null or empty input returns before submitList, so commitCallback never runs in that
        // case. Otherwise the items are appended after the current ones.
        if (list.isNullOrEmpty()) return
        val mutableList = currentList.toMutableList()
        mutableList.addAll(list)
        this@BaseListAdapter.submitList(mutableList) {
            commitCallback?.invoke()
        }
    }

    fun unRegisterItemClickListener(){
        itemClickListener = null
    }
}
