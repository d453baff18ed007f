/*
 * Lists past search strings, each tappable to search again, with a delete icon on each row shown
 * only in edit mode. Tapping a title passes the string to the item callback. Tapping delete passes
 * the string and its current adapter position to the delete callback. isEditMode is read only at
 * bind time, so rows must be rebound after it changes.
 */
package com.kq.bjmfdj.ui.search

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.search.SearchItemHandler
import app.search.SearchResultHandler

import android.view.LayoutInflater
import com.kq.bjmfdj.R

class SearchHistoryAdapter(
  onClickItemCallback: SearchResultHandler,
  onClickDeleteCallback: SearchItemHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  val itemClickCallback = onClickItemCallback
  val deleteClickCallback = onClickDeleteCallback
  var isEditMode = false
  /**
   * The adapter has no method that changes this list, so whoever fills or edits it must also
   * notify the adapter.
   */
  val dataList = ArrayList<String>()
  
  
  override fun getItemCount() = dataList.size


  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return SearchHolder(parent)
  }
  
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is SearchHolder) {
      val item = dataList[position]
      holder.titleView.visibility = View.VISIBLE
      holder.titleView.text = item
      holder.titleView.setOnClickListener {
        itemClickCallback(item)
      }
      // INVISIBLE rather than GONE keeps the icon's space, so row layout does not shift when edit
      // mode toggles.
      val deleteVisibility = if (isEditMode) View.VISIBLE else View.INVISIBLE
      holder.deleteView.visibility = deleteVisibility
      // The row's current position is read at click time, so removals before it are followed.
      holder.deleteView.setOnClickListener {
        deleteClickCallback(item, holder.adapterPosition)
      }
      
    }
  }
  
  
  class SearchHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search1, parent, false)) {
    
    val titleView = itemView.findViewById<TextView>(R.id.txt_item_title)!!
    val deleteView = itemView.findViewById<ImageView>(R.id.img_delete)!!
    
    companion object {
      const val viewType = 0
    }
  }
  
}
