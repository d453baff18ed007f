package com.bytedance.sdk.djx.proguard2.adapter

/**
 * List adapter over a list of items of type T, filled through items; subclasses build the rows.
 */
abstract class BaseAdapter<T> : android.widget.BaseAdapter() {
    val items = mutableListOf<T>()

    fun getItemData(position: Int): T? {
        return items.getOrNull(position)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return getItemData(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
