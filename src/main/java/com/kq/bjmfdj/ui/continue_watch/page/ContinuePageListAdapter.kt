/*
 * Binds LinkItem rows into the continue-watch grid and lists rows only while currentType is DJ.
 * The fragment reads items and sets currentType. Each bound row gets a ContinuePageMenuListener
 * built with this adapter, the item and its position, and onItemClick passes clicks on to the
 * ItemCheckHandler.
 */
package com.kq.bjmfdj.ui.continue_watch.page

import ads.AnalyticsLogger
import app.callback.ItemCheckHandler
import app.evdetix.ContinuePageMenuListener
import app.remote.LinkItem
import ads.ContentType
import androidx.recyclerview.widget.RecyclerView
import androidx.room.e
import android.view.ViewGroup
import android.widget.TextView
import android.view.LayoutInflater
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.view.RoundedImageView

/**
 * RecyclerView adapter for the continue-watch page grid.
 */
class ContinuePageListAdapter(val onClickItemCallback: ItemCheckHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Grows page by page; the fragment's scroll listener compares its size with 20 per loaded page
     * to decide whether to fetch more.
     */
    val items: ArrayList<LinkItem> = ArrayList()
    var currentType: ContentType = ContentType.DJ

    // Only DJ items are listed: on another type's tab the list shows none, and the DJ items stay
    // for the way back.
    override fun getItemCount(): Int = if (currentType == ContentType.DJ) items.size else 0

    /**
     * Passes the clicked item and its adapter position to the handler given to the constructor.
     */
    fun onItemClick(item: LinkItem, position: Int) {
        onClickItemCallback(item, position)
    }

    /**
     * Every position uses the same row layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(parent)
    }

    /**
     * Rows bind only for the DJ type, the only type that lists rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            if (currentType == ContentType.DJ) {
                // position is within items because getItemCount returns items.size for DJ.
                val item = items[position]
                holder.titleView.text = item.title
                // Load image
                val root = holder.itemView
                val url: String = item.imageUrl
                val img = root.findViewById<RoundedImageView>(R.id.image)
                // The image load is posted to the main handler only when the row has the image
                // view and the URL is non-empty; otherwise the image view is left as it is.
                if (img != null) {
                    if (!url.isEmpty()) {
                        AnalyticsLogger.lazyHolder.value.mainHandler.post(e(img, root, url))
                    }
                }
                // Each bind sets a new listener built with this adapter, the item and the position
                // at bind time.
                holder.itemView.setOnClickListener(ContinuePageMenuListener(this, item, position, 0))
                holder.subtitleView.text = item.tag
            }
        }
    }

    inner class MenuItemViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_history_list_layout, parent, false)) {
        /**
         * Keeps the parent the row was inflated into.
         */
        val container: ViewGroup = parent
        val titleView: TextView = itemView.findViewById<TextView>(R.id.title)
        val subtitleView: TextView = itemView.findViewById<TextView>(R.id.subtitle)
    }
}
