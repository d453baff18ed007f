/*
 * RecyclerView adapter that lists episode labels from items and highlights one of them in red.
 * Tapping a label stores its position as selectedPosition, rebinds every row so only that row is
 * red, and then passes the label and the position to onClickItemCallback.
 */
package com.kq.bjmfdj.gnsdk.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kq.bjmfdj.R

class SelectWorksAdapter(val onClickItemCallback: (Any?, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list and notify the adapter themselves; nothing in this class changes it.
     */
    val items: ArrayList<String> = ArrayList()

    /**
     * Starts at 0, so the first row shows as selected until a tap or the caller changes it.
     */
    var selectedPosition = 0
    private val selectedColor = Color.parseColor("#E0442E")
    private val normalColor = Color.parseColor("#999999")

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SearchHolder) {
            val item = items[position]

            holder.titleView.run {
                visibility = View.VISIBLE
                text = item
                setOnClickListener {
                    // The position is read when the click happens, so it stays correct after rows
                    // shift; it is -1 (NO_POSITION) if the row is being removed.
                    selectedPosition = holder.adapterPosition
                    // A full refresh recolours both the previously selected row and the new one.
                    notifyDataSetChanged()
                    onClickItemCallback(item, selectedPosition)
                }
                setTextColor(if (selectedPosition == holder.adapterPosition) selectedColor else normalColor)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHolder(parent)
    }

    inner class SearchHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_select_work, parent, false)
    ) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)

    }
}
