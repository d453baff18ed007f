/*
 * Shows a numbered list of LinkItem entries using one row type, each row with a title, an author
 * and chapter count line, an optional cover and a rank badge. The owner fills items, and each
 * bound row casts its entry to LinkItem, so any other type in the list fails at bind. Cover loads
 * are posted through AppUtils, and taps go to a DispatchClickListener built with this adapter and
 * the item.
 */
package com.kq.bjmfdj.ui.teenager

import app.crash.util.AppUtils
import app.callback2.DispatchClickListener
import app.remote.LinkItem

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.room.e

import com.byazt.aan.ViewInflater
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.view.RoundedImageView

import java.util.ArrayList

import teenager.ConfigHolder

class TeenagerListAdapter(val onClickItemCallback: ConfigHolder) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter makes no notify calls of its own, so whoever changes this list must notify it.
     */
    val items: MutableList<Any> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            val item = items[position] as LinkItem
            holder.title.text = item.title
            // A null or empty URL, or a row layout without the thumb view, skips the cover load.
            item.imageUrl?.let {
                val thumb: RoundedImageView? = holder.itemView.findViewById(R.id.thumb)
                if (thumb != null && it.isNotEmpty()) {
                    AppUtils.getInstance().post(e(thumb, holder.itemView, it))
                }
            }
            // For author A and 120 chapters this shows "A｜全120章".
            holder.detail.text = item.author + "｜全" + item.chapterCount + "章"
            holder.itemView.setOnClickListener(
                DispatchClickListener(
                    9,
                    this,
                    item
                )
            )
            holder.read.visibility = View.GONE
            holder.look.visibility = View.GONE
            // The rank is one-based: position 0 shows 1 and position 4 shows 5.
            val index = holder.adapterPosition + 1
            // Ranks 1 to 3 each get their own badge background, and rank 4 and above share the
            // fourth.
            val drawable: Int = when (index) {
                1 -> {
                    2131624148
                }

                2 -> {
                    2131624150
                }

                3 -> {
                    2131624151
                }

                else -> {
                    2131624149
                }
            }
            val number = index.toString() + ""
            holder.number.text = number
            holder.number.setBackgroundResource(drawable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(parent)
    }

    /**
     * Looks up the row's text views once when the holder is made, so each bind only sets their
     * content.
     */
    inner class MenuItemViewHolder(val parent: ViewGroup) :
        RecyclerView.ViewHolder(
            ViewInflater.inflate(
                parent,
                2131427869,
                parent,
                false
            )
        ) {
        val title: TextView = itemView.findViewById(R.id.tv_title)
        val number: TextView = itemView.findViewById(R.id.number)
        val read: TextView = itemView.findViewById(R.id.tv_read)
        val look: TextView = itemView.findViewById(R.id.tv_look)
        val detail: TextView = itemView.findViewById(R.id.detail)

    }
}
