/*
 * Shows category keys as tappable rows with a single highlighted selection. Each data entry is a
 * key/value pair; only the key is displayed, and the whole entry goes to the callback when a
 * different row is tapped. The selection lives in selectedPosition, and a tap rebinds both the old
 * and the new row so the highlight moves.
 */
package com.kq.bjmfdj.ui.search

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.search.SearchResultHandler

import android.view.LayoutInflater
import com.kq.bjmfdj.R

class CategoryListAdapter(onClickItemCallback: SearchResultHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val itemClickCallback = onClickItemCallback
    val dataList = ArrayList<Map.Entry<String, String>>()
    /**
     * Index of the highlighted row; it starts at 0, so the first entry is highlighted before any
     * tap.
     */
    var selectedPosition = 0

    override fun getItemCount() = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            val item = dataList[position]
            val s = item.key as CharSequence
            holder.titleView.text = s
            holder.titleView.isSelected = selectedPosition == holder.adapterPosition
            holder.titleView.setOnClickListener { view ->
                val clickPosition = holder.adapterPosition
                // Tapping the row that is already selected does nothing, so the callback fires
                // only on a change. Example: with 0 selected, tapping row 2 rebinds rows 0 and 2
                // and passes the entry at 2 on.
                if (selectedPosition != clickPosition) {
                    val prevPosition = selectedPosition
                    selectedPosition = clickPosition
                    notifyItemChanged(prevPosition)
                    notifyItemChanged(selectedPosition)
                    itemClickCallback(item)
                }
            }
        }
    }

    class MenuItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)) {
        val titleView = itemView.findViewById<TextView>(R.id.txt_menu_title)!!

        companion object {
            const val viewType = 0
        }
    }

}
