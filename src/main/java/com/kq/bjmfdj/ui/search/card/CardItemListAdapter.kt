/*
 * Shows one ranked hot list for the search page. updateItems replaces the whole list and redraws
 * it. Each row shows a rank number counted from 1, the cover and the title. A tap goes through
 * DispatchClickListener to onClickItemCallback.
 */
package com.kq.bjmfdj.ui.search.card

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback2.DispatchClickListener
import app.remote.LinkItem
import com.bumptech.glide.Glide
import com.kq.bjmfdj.R

/**
 * One hot list of the search page (novels or dramas): ranked rows of cover and title. A tap hands
 * the item to onClickItemCallback (DispatchClickListener kind 6).
 */
class CardItemListAdapter(val onClickItemCallback: (Any?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<LinkItem>()

    /**
     * Clears items before copying, so list is the complete new content and not an append. An empty
     * list leaves no rows. notifyDataSetChanged redraws every row.
     */
    fun updateItems(list: List<LinkItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_search_result1, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            val item = items[position]
            holder.titleView.text = item.title
            // The rank is the position plus one, so the first row (position 0) shows "1" and the
            // tenth shows "10".
            holder.countView.text = (position + 1).toString()
            // The cover is loaded only when the URL is non-empty.
            if (item.imageUrl.isNotEmpty()) {
                Glide.with(holder.coverView).load(item.imageUrl).into(holder.coverView)
            }
            // Kind 6 tells the listener to pass this item to onClickItemCallback.
            holder.itemView.setOnClickListener(DispatchClickListener(6, this, item))
        }
    }

    class MenuItemViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val coverView: ImageView = view.findViewById(R.id.iv_cover)
        val titleView: TextView = view.findViewById(R.id.txtTitle)
        val countView: TextView = view.findViewById(R.id.txtCount)

        companion object {
            // Equal to the default view type 0, since getItemViewType is not overridden here.
            const val viewType = 0
        }
    }
}
