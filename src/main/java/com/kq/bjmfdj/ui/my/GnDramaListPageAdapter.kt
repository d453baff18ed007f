/*
 * Binds followed-drama items into grid cells showing cover, title and tag. The owning fragment
 * fills items and notifies the adapter, and the adapter only reads that list. Each bound cell gets
 * a MenuItemClickListener, which forwards the tap to onItemClick.
 */
package com.kq.bjmfdj.ui.my

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.my.MenuItemClickListener
import app.remote.LinkItem
import com.bumptech.glide.Glide
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.view.RoundedImageView

/** Grid of the followed dramas; a tap hands the item and its position to onItemClick. */
class GnDramaListPageAdapter(val onItemClick: (LinkItem, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the caller, which fills it and must call a notify method itself, because nothing
     * here changes it or notifies.
     */
    val items: ArrayList<LinkItem> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_history_list_layout, parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            val item = items[position]
            holder.titleView.text = item.title
            holder.subtitleView.text = item.tag
            // Glide is called only for a non-empty URL.
            if (item.imageUrl.isNotEmpty()) {
                Glide.with(holder.imageView).load(item.imageUrl).into(holder.imageView)
            }
            // The listener is given this adapter, the item and the holder, so the tap can be
            // reported with the holder's position. Kind 0 selects its branch.
            holder.itemView.setOnClickListener(MenuItemClickListener(this, item, holder, 0))
        }
    }

    inner class MenuItemViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val imageView: RoundedImageView = view.findViewById(R.id.image)
        val titleView: TextView = view.findViewById(R.id.title)
        val subtitleView: TextView = view.findViewById(R.id.subtitle)
    }
}
