/*
 * Holds the drama list for a theater page and binds each entry to one of two card layouts, chosen
 * once by the constructor's type. Type 1 uses a text row; any other value uses an image card whose
 * height alternates by position. submitItems is the only place the list changes, and its flags
 * decide whether a batch replaces, is prepended to or is appended to the current items, with the
 * change notification chosen to match. Both card kinds show a title, a subtitle with the episode
 * count, a finished or status badge and a rank number coloured by position. Tapping a card passes
 * its item to the callback.
 */
package com.kq.bjmfdj.ui.theater.page

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.e
import app.crash.util.AppUtils
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.view.RoundedImageView
import app.remote.LinkItem as TheaterItem

class TheaterPageListAdapter(
    private val type: Int, private val onClickItemCallback: (TheaterItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter and changed only through submitItems.
     */
    private val items = ArrayList<TheaterItem>()

    @SuppressLint("NotifyDataSetChanged")
    fun submitItems(list: List<TheaterItem>, isClear: Boolean = true, isDESC: Boolean = false) {
        // Start index for a plain append, reset to 0 when the list is cleared.
        var endIndex = items.size
        if (isClear) {
            items.clear()
            endIndex = 0
        }
        if (isDESC) {
            // Batch first, then the existing items: existing [A, B] plus batch [X] becomes [X, A,
            // B].
            val newList = ArrayList<TheaterItem>()
            newList.addAll(list)
            newList.addAll(items)
            items.clear()
            items.addAll(newList)
        } else {
            items.addAll(list)
        }
        // Replacing and prepending shift every position, so a full refresh is sent. Appending adds
        // only at the tail, e.g. 8 items plus 8 more gives notifyItemRangeInserted(8, 8) and keeps
        // the existing holders.
        if (isClear || isDESC) {
            this.notifyDataSetChanged()
        } else {
            this.notifyItemRangeInserted(endIndex, list.size)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getType(): Int {
        return type
    }

    /**
     * Row layout used when type is 1; child views are looked up once per holder and reused across
     * binds.
     */
    inner class MenuItemViewHolder(val parentView: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parentView.context)
                .inflate(R.layout.theater_index_list_item, parentView, false)
        ) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)

        val indexView: TextView = itemView.findViewById(R.id.tv_index)

        val statusView: TextView = itemView.findViewById(R.id.tv_status)

        val completeView: TextView = itemView.findViewById(R.id.tv_complete)

        val introductionView: TextView = itemView.findViewById(R.id.tv_introduction)
    }

    /**
     * Image-card layout used for every type other than 1; the height of its image is changed on
     * each bind.
     */
    inner class MenuItemViewHolder2(val parentView: ViewGroup) :
        RecyclerView.ViewHolder(
            LayoutInflater.from(parentView.context)
                .inflate(R.layout.theater_index_list_item2, parentView, false)
        ) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)

        val indexView: TextView = itemView.findViewById(R.id.tv_index)

        val statusView: TextView = itemView.findViewById(R.id.tv_status)

        val completeView: TextView = itemView.findViewById(R.id.tv_complete)

        val introductionView: TextView = itemView.findViewById(R.id.tv_introduction)

        private val labelView: TextView = itemView.findViewById(2131232973)

        private val contentLayout: ConstraintLayout = itemView.findViewById(2131230933)

        val imageView: RoundedImageView = itemView.findViewById(R.id.ri_image)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder tests the same type, so the safe cast matches the holder that was
        // created.
        if (type == 1) {
            (holder as? MenuItemViewHolder)?.apply {
                val item = items[position]
                titleView.text = item.title
                // Work is posted through AppUtils.post only for a non-null, non-empty URL; the
                // image view is looked up again on each bind.
                item.imageUrl?.let {
                    itemView.findViewById<RoundedImageView>(R.id.ri_image)?.let { image ->
                        if (it.isNotEmpty()) {
                            AppUtils.post(e(image, itemView, it))
                        }
                    }
                }
                introductionView.text = "${item.subtitle}｜全${item.totalEpisodes}集" //简介
                // Set again on every bind so a recycled holder reports the item it now shows.
                itemView.setOnClickListener {
                    onClickItemCallback(item)
                }
                val complete = completeView
                val status = statusView
                // finished == 1 shows the complete badge and hides the status badge; otherwise the
                // complete badge is hidden and the status badge appears only when status == 1.
                if (item.finished == 1) {
                    status.visibility = View.GONE
                    complete.visibility = View.VISIBLE
                } else {
                    complete.visibility = View.GONE
                    status.visibility = if (item.status == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                // Rank shown is position + 1. Ranks 1–3 get red, orange and green backgrounds;
                // every later rank is yellow. Example: position 0 shows "1" on red, position 5
                // shows "6" on yellow.
                val itemPC = this.adapterPosition + 1;
                val backGround = when (itemPC) {
                    1 -> {
                        R.drawable.dart_red_background
                    }

                    2 -> {
                        R.drawable.dart_orange_background
                    }

                    3 -> {
                        R.drawable.dart_green_background
                    }

                    else -> {
                        R.drawable.dart_yellows_backgrounds
                    }
                }
                // Ranks follow the current position; a prepend triggers a full refresh, so every
                // rank is redrawn.
                indexView.text = itemPC.toString()
                indexView.setBackgroundResource(backGround)
            }
        } else {
            (holder as? MenuItemViewHolder2)?.apply {
                val item = items[position]
                titleView.text = item.title
                item.imageUrl?.let {
                    itemView.findViewById<RoundedImageView>(R.id.ri_image)?.let { image ->
                        if (it.isNotEmpty()) {
                            AppUtils.post(e(image, itemView, it))
                        }
                    }
                }
                introductionView.text = "${item.subtitle}｜全${item.totalEpisodes}集" //简介
                itemView.setOnClickListener {
                    onClickItemCallback(item)
                }
                val complete = completeView
                val status = statusView

                // Same badge rule as the row layout.
                if (item.finished == 1) {
                    status.visibility = View.GONE
                    complete.visibility = View.VISIBLE
                } else {
                    complete.visibility = View.GONE
                    status.visibility = if (item.status == 1) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                val itemPC = this.adapterPosition + 1;
                val layoutParams = imageView.layoutParams
                // Odd and even positions get slightly different image heights (270 vs 260, passed
                // through AppUtils.dpToPx with the context), staggering the two columns.
                if(this.adapterPosition % 2 != 0){
                    layoutParams.height = AppUtils.dpToPx(parentView.context,270F);
                }else{
                    layoutParams.height = AppUtils.dpToPx(parentView.context,260F);
                }

                // Assigning the params back makes the new height take effect at the next layout.
                imageView.layoutParams = layoutParams;
                // Same rank colouring as the row layout.
                val backGround = when (itemPC) {
                    1 -> {
                        R.drawable.dart_red_background
                    }

                    2 -> {
                        R.drawable.dart_orange_background
                    }

                    3 -> {
                        R.drawable.dart_green_background
                    }

                    else -> {
                        R.drawable.dart_yellows_backgrounds
                    }
                }
                indexView.text = itemPC.toString()
                indexView.setBackgroundResource(backGround)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType is not consulted; the constructor's type alone picks the holder, so one adapter
        // never mixes the two layouts.
        if (type == 1) {
            return MenuItemViewHolder(parent)
        } else {
            return MenuItemViewHolder2(parent)
        }
    }
}
