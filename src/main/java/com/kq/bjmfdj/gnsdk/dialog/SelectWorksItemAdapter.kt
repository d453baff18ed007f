/*
 * Shows the episodes in items as numbered grid cells and colours the cell at selectedPosition.
 * Both are set from outside, and each bind reads them afresh.
 */
package com.kq.bjmfdj.gnsdk.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callback2.DispatchClickListener
import com.bytedance.sdk.djx.model.DJXEpisodeStatus
import com.kq.bjmfdj.databinding.ItemSelectWorksItemBinding

/**
 * The episode grid of the episode sheet: one cell per episode, numbered by its index. A tap hands
 * the episode's status to onClickItemCallback.
 */
class SelectWorksItemAdapter(val onClickItemCallback: (Any?) -> Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: ArrayList<DJXEpisodeStatus> = ArrayList()

    /** The highlighted cell; -1 highlights none. */
    var selectedPosition = 0
    /**
     * Parsed once per adapter rather than on each bind.
     */
    private val selectedColor = Color.parseColor("#E0442E")
    private val normalColor = Color.parseColor("#999999")

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * selectedPosition is compared with the adapter position, not with status.index: for episodes
     * numbered from 1 in order, episode 1 sits at position 0.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchHolder) {
            val status = items[position]
            holder.binding.tvEpisode.text = status.index.toString()
            holder.binding.tvEpisode.setTextColor(if (selectedPosition == position) selectedColor else normalColor)
            // A new listener on every bind, so a recycled cell taps through to the status it now
            // shows.
            holder.itemView.setOnClickListener(DispatchClickListener(0, this, status))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is ignored: every cell is a SearchHolder.
        return SearchHolder(ItemSelectWorksItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    class SearchHolder(val binding: ItemSelectWorksItemBinding) : RecyclerView.ViewHolder(binding.root) {
        companion object {
            const val viewType = 0
        }
    }
}
