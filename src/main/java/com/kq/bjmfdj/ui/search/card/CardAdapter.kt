/*
 * Shows the search page's card row, where each LinkItem becomes a cell showing only its title. The
 * caller fills items and notifies the adapter. No click handling is set here.
 */
package com.kq.bjmfdj.ui.search.card

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.remote.LinkItem
import com.kq.bjmfdj.R

/** The horizontal row of cards on the search page, one title per card. */
class CardAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Filled by the caller, which must also notify the adapter after changing it.
     */
    val items = ArrayList<LinkItem>()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflates with the constructor's context instead of the parent's.
        return CardHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardHolder) {
            holder.titleView.text = items[position].title
        }
    }

    class CardHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.txt_menu_title)
    }
}
