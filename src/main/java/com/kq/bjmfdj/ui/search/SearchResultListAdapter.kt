/*
 * Displays search results as cards, with paging handled by updateItems: a fresh query replaces the
 * list, and a later page appends to it. Each card shows a title, a cover image, the category with
 * its episode count, and a new-resource tag or a count badge. A tap passes the item and its
 * current adapter position to the callback.
 */
package com.kq.bjmfdj.ui.search

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.room.e

import android.view.LayoutInflater
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.view.RoundedImageView

import app.remote.LinkItem
import app.search.PageItemHandler

import ads.AnalyticsLogger

class SearchResultListAdapter(onClickItemCallback: PageItemHandler) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val itemClickCallback = onClickItemCallback
  val items = ArrayList<LinkItem>()
  
  @SuppressLint("NotifyDataSetChanged")
  fun updateItems(list: List<LinkItem>, clear: Boolean) {
    // Read before addAll, because the insertion point is the old size.
    var positionStart = items.size
    if (clear) {
      positionStart = 0
      items.clear()
    }
    items.addAll(list)
    if (clear) {
      notifyDataSetChanged()
    } else {
      notifyItemRangeInserted(positionStart, list.size)
    }
  }
  
  
  override fun getItemCount() = items.size
  
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return MenuItemViewHolder(parent)
  }
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is MenuItemViewHolder) {
      val item = items[position]
      val s = item.title
      holder.titleView.text = s
      // Cover image is loaded off the bind path when a URL is present
      val imageView = holder.itemView.findViewById<RoundedImageView>(2131231490)
      // The view must be found and the URL must be non-empty before the load is posted to the main
      // handler.
      if (imageView != null) {
        if (item.imageUrl.isNotEmpty()) {
          val lazyExecutor = AnalyticsLogger.lazyHolder
          lazyExecutor.value.mainHandler.post(e(imageView, holder.itemView, item.imageUrl))
        }
      }
      val episodeName = item.categoryName + "｜全${item.totalEpisodes}集"
      holder.subtitleView.text = episodeName
  
      holder.itemView.setOnClickListener { view ->
        itemClickCallback(item, holder.adapterPosition)
      }
      
      // newResFlag 1 takes precedence over countFlag. When it is off, the count badge shows only
      // when countFlag is 1.
      if (item.newResFlag == 1) {
        holder.countView.visibility = View.GONE
        holder.tagView.visibility = View.VISIBLE
      } else {
        holder.tagView.visibility = View.GONE
        val hasNewRes = if (item.countFlag == 1) View.VISIBLE else View.GONE
        holder.countView.visibility = hasNewRes
      }
    }
  }
  
  class MenuItemViewHolder(val container: ViewGroup) :
    RecyclerView.ViewHolder(
      LayoutInflater.from(container.context).inflate(R.layout.item_search_result, container, false)
    ) {
    
    
    val titleView = itemView.findViewById<TextView>(R.id.txtTitle)!!
    val subtitleView = itemView.findViewById<TextView>(R.id.txtSubTitle)!!
    val tagView = itemView.findViewById<TextView>(R.id.txtNewRes)!!
    val countView = itemView.findViewById<TextView>(R.id.txtCount)!!
    
    companion object {
      const val viewType = 0
    }
  }

}
