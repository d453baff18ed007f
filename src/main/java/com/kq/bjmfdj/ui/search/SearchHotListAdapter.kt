/*
 * Binds LinkItem entries into cards showing a title, a cover image, a subtitle with category and
 * episode count, and either a new-resource tag or a count badge. Tapping a card passes the item
 * and its current adapter position to the callback. Only the first row gets a left inset, which
 * the holder computes from 13dp.
 */
package com.kq.bjmfdj.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.room.e

import android.view.LayoutInflater
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.view.RoundedImageView

import app.crash.util.AppUtils
import app.remote.LinkItem
import app.search.SearchItemHandler

import ads.AnalyticsLogger

class SearchHotListAdapter(onClickItemCallback: SearchItemHandler) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val itemClickCallback = onClickItemCallback
  val items = ArrayList<LinkItem>()
  
  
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
      // Other rows reset their padding to zero because recycled views keep whatever padding they
      // were last given.
      if (holder.adapterPosition == 0) {
        holder.itemView.setPadding(holder.paddingLeft, 0, 0, 0)
      } else {
        holder.itemView.setPadding(0, 0, 0, 0)
      }
      val s = item.title
      holder.titleView.text = s
      // Cover image is loaded off the bind path when a URL is present
      val imageView = holder.itemView.findViewById<RoundedImageView>(2131231490)
      // The view must be found and the URL must be non-empty before anything is posted to the main
      // handler.
      if (imageView != null) {
        if (item.imageUrl.isNotEmpty()) {
          val lazyExecutor = AnalyticsLogger.lazyHolder
          lazyExecutor.value.mainHandler.post(e(imageView, holder.itemView, item.imageUrl))
        }
      }
  
      // Example: categoryName "Drama" with totalEpisodes 40 gives "Drama｜全40集".
      val episodeName = item.categoryName + "｜全${item.totalEpisodes}集"
      holder.subtitleView.text = episodeName
      holder.itemView.setOnClickListener { view ->
        itemClickCallback(item, holder.adapterPosition)
      }
      
      
      // newResFlag 1 wins: the tag shows and the count is hidden whatever countFlag holds.
      // Otherwise the tag is hidden and the count shows only when countFlag is 1.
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
    RecyclerView.ViewHolder(LayoutInflater.from(container.context).inflate(R.layout.item_search_result1, container, false)) {
    
    
    val titleView = itemView.findViewById<TextView>(R.id.txtTitle)!!
    val subtitleView = itemView.findViewById<TextView>(R.id.txtSubTitle)!!
    val tagView = itemView.findViewById<TextView>(R.id.txtNewRes)!!
    val countView = itemView.findViewById<TextView>(R.id.txtCount)!!
    /**
     * Left inset for the first row, converted from 13dp once per holder.
     */
    val paddingLeft = AppUtils.dpToPx(container.context, 13f)
    
    companion object {
      const val viewType = 0
    }
  }

}
