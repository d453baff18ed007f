/*
 * Renders playback speed strings as selectable rows and reports the tapped speed to a callback.
 * Each row's label gets an "x" suffix, and "1.0" also gets "(默认)" (default). Only the row whose
 * adapter position equals selectedPosition shows the check icon and the selected text state. A tap
 * stores the new position, passes the row's string to the callback, then redraws every row so the
 * old check mark clears. selectedPosition starts at 0, so the first row is checked until it is
 * changed.
 */
package com.kq.bjmfdj.ui.theater.play_speed

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback.OnItemClickCallback
import com.kq.bjmfdj.R

class SpeedListAdapter(val onClickItemCallback: OnItemClickCallback) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds raw speed strings such as "1.5"; the "x" suffix is added only when binding.
     */
    val items = ArrayList<String>()

    /**
     * Adapter position of the checked row, compared with each holder's adapterPosition at bind
     * time.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MenuItemViewHolder) {
            val item = items[position]
            // Compared as text, so "1.0" gets the default tag but "1" or "1.00" would not.
            if (TextUtils.equals(item,"1.0")){
                holder.speedText.text = item + "x(默认)"
            }else{
                holder.speedText.text = item + "x"
            }

            // Both branches are set because holders are recycled; a reused row would otherwise
            // keep a stale check icon.
            holder.checkIcon.visibility =
                if (selectedPosition == holder.adapterPosition){
                    View.VISIBLE
                }else{
                    View.GONE
                }

            holder.speedText.isSelected = selectedPosition == holder.adapterPosition

            holder.speedContainer.setOnClickListener(ItemClickListener(holder, item))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MenuItemViewHolder(parent)
    }

    class MenuItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_play_speed, parent, false)
    ) {
        companion object {
            const val viewType = 0
        }

        val speedText: TextView = itemView.findViewById(R.id.tv_speed_title)
        val speedContainer: LinearLayout = itemView.findViewById(R.id.ll_speed_layout)

        val checkIcon: ImageView = itemView.findViewById(R.id.iv_speed_check)
    }


    /**
     * Captures the holder rather than a position, so onClick reads the holder's adapterPosition at
     * tap time.
     */
    private inner class ItemClickListener(
        private val holder: MenuItemViewHolder,
        private val item: String
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.checkIcon.visibility = View.VISIBLE
            selectedPosition = holder.adapterPosition
            onClickItemCallback.onCallback(item)
            // A full refresh is needed to hide the check on the previously selected row, which
            // this listener cannot reach.
            this@SpeedListAdapter.notifyDataSetChanged()
        }

    }
}
