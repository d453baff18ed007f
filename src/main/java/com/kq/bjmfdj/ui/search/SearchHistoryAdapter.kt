package com.kq.bjmfdj.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.search.SearchItemHandler
import app.search.SearchResultHandler

import com.byazt.view.ViewUtils
import com.kq.bjmfdj.R

/**
 * Search history rows; tapping a title re-runs it, and the delete icon appears only in delete
 * mode.
 */
class SearchHistoryAdapter(
  onClickItemCallback: SearchResultHandler,
  onClickDeleteCallback: SearchItemHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val itemClickCallback = onClickItemCallback
  val deleteClickCallback = onClickDeleteCallback
  var deleteMode = false
  val items = ArrayList<String>()
  
  
  override fun getItemCount() = items.size


  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return SearchHolder(parent)
  }
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is SearchHolder) {
      val item = items[position]
      holder.titleView.visibility = View.VISIBLE
      holder.titleView.text = item
      holder.titleView.setOnClickListener {
        itemClickCallback.handleItemClick(it, item, null)
      }
      // INVISIBLE rather than GONE keeps row width stable when toggling delete mode.
      val deleteVisibility = if (deleteMode) View.VISIBLE else View.INVISIBLE
      holder.deleteView.visibility = deleteVisibility
      // The holder is passed so the handler can find the row's current position when removing it.
      holder.deleteView.setOnClickListener {
        deleteClickCallback.handleItemClick(item, holder)
      }
      
    }
  }
  
  
  class SearchHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(ViewUtils.inflate(parent, R.layout.item_search1, parent, false)) {
    
    val titleView = itemView.findViewById<TextView>(R.id.txt_item_title)!!
    val deleteView = itemView.findViewById<ImageView>(R.id.img_delete)!!
    
    companion object {
      const val viewType = 0
    }
  }
  
}
