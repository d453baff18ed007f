package com.kq.bjmfdj.ui.continue_watch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCheckHandler
import app.callback2.ItemClickListener
import app.remote.LinkItem
import com.bumptech.glide.Glide
import com.kq.bjmfdj.databinding.CountinueLayoutItemEditViewBinding

/**
 * Grid of the history or follow list while it is being edited. A tap flips the item's check
 * (ItemClickListener kind 2), which then reports the item and its position to itemCheckCallback.
 */
class ContinuePageEditListAdapter(val itemCheckCallback: ItemCheckHandler) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<LinkItem> = ArrayList()

    /** On the history list every item is deleted together, so the per-item checks are hidden. */
    var historyMode = false
    var isEditMode = false

    /**
     * The list's elements are copied, so later changes to the caller's list do not reach the
     * adapter until setItems is called again.
     */
    fun setItems(list: List<LinkItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(
            CountinueLayoutItemEditViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            val item = items[position]
            holder.binding.title.text = item.title
            if (item.imageUrl.isNotEmpty()) {
                Glide.with(holder.binding.image).load(item.imageUrl).into(holder.binding.image)
            }
            // Visibility is set on every bind, so recycled cells follow the current historyMode.
            holder.checkImage.visibility = if (historyMode) View.GONE else View.VISIBLE
            holder.checkImage.isSelected = item.checked
            // A new listener is made per bind with this item and holder, so after recycling the
            // tap flips the right item.
            holder.itemView.setOnClickListener(ItemClickListener(2, item, holder, this))
        }
    }

    inner class MenuItemViewHolder(val binding: CountinueLayoutItemEditViewBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val checkImage = binding.checkIcon
    }
}
