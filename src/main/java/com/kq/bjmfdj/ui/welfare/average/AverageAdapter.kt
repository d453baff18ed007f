/*
 * Shows daily check-in entries, each with a title and a day label, and draws unchecked and checked
 * days differently. The adapter has no setter, so callers fill items and send their own notify
 * calls. Each bind sets the title size from compact and picks the background, colours and label
 * from the entry's state.
 */
package com.kq.bjmfdj.ui.welfare.average

import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.byazt.util.inflate
import com.kq.bjmfdj.R
import app.welfare.DailyAwardItem

class AverageAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Callers change this list directly and must notify the adapter afterwards.
     */
    val items = ArrayList<DailyAwardItem>()
    var compact = false

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder) {
            is SearchHolder -> {
                val p = items[position]
                val title = p.text
                holder.titleText.text = title

                // Both sizes are set explicitly so reused rows don't keep a stale size.
                if (compact) {
                    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                } else {
                    holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                }

                val state = p.state
                val container = holder.container
                val tv_desc = holder.statusText

                // Only state 0 is treated as not yet checked, and its label numbers the day from
                // one: the row at position 2 shows day 3. Any other state gets the checked
                // background and a fixed label.
                if (state == 0) {
                    container.setBackgroundResource(R.mipmap.checkin_bg)
                    holder.titleText.setTextColor(holder.activeColor)
                    tv_desc.setTextColor(holder.activeColor)
                    tv_desc.text = "第" + (holder.adapterPosition + 1) + "天"
                }
                else {
                    container.setBackgroundResource(R.mipmap.checkin_bg2)
                    holder.titleText.setTextColor(holder.inactiveColor)
                    tv_desc.setTextColor(holder.inactiveColor)
                    tv_desc.text = "已打卡"
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return SearchHolder(parent)
    }

    inner class SearchHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.checkin_item, parent, false)
    ) {
        val container: LinearLayout = itemView.findViewById(R.id.card_container)
        val titleText: TextView = itemView.findViewById(R.id.title_text)
        val statusText: TextView = itemView.findViewById(R.id.day_tv)

        val activeColor = Color.parseColor("#E95829")
        val inactiveColor = Color.parseColor("#97999F")

    }
}
