/*
 * Shows a list of gold-task reward entries, each as an amount, an icon and a status label. Callers
 * hand a list to setCourses, which copies it into items and redraws everything, or they change
 * items themselves. Each bind picks the text, icon, text size and background from the entry's type
 * and status and from the adapter's compact and positionOffset flags. There is only one view type,
 * so every row uses the same holder.
 */
package com.kq.bjmfdj.ui.welfare

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.byazt.util.inflate
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask116Per

class XsjmDesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Public and mutable, so a caller that edits it directly must also send its own notify call;
     * only setCourses does that for you.
     */
    val items = ArrayList<GoldTask116Per>()
    var positionOffset = 0
    var compact = false

    /**
     * Replaces all contents rather than appending, and redraws every row because no diff is
     * computed.
     */
    fun setCourses(courses: List<GoldTask116Per>) {
        items.clear()
        items.addAll(courses)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is XsjmDesHolder -> {
                val p = items[position]
                holder.awardText.text =
                    when (p.type) {
                        1 -> {
                            // Type 1 shows the full amount with a unit suffix, while other types
                            // drop the fraction: if award holds 12.8, this branch shows "12.8元"
                            // and the else branch shows "12".
                            p.award.toString() + "元"
                        }

                        else -> {
                            p.award.toInt().toString()
                        }
                    }

                // The size is set in both branches because holders are reused, so a row would
                // otherwise keep the size from its last bind.
                if (compact) {
                    holder.awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                }
                else {
                    holder.awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                }

                holder.icon.setImageResource(when (p.type) {
                    1 -> {
                        R.mipmap.lingqu__hongbao
                    }

                    else -> {
                        R.mipmap.lingqu__jinbi
                    }
                })

                val isOkay = p.status

                val iv_ok = holder.doneIcon
                val tv_desc = holder.statusText
                // Only status 1 counts as done; any other value shows the pending look. Both
                // branches set text, colour and visibility so a reused row never keeps the other
                // state.
                val bg = if (isOkay == 1) {
                    tv_desc.text = "已领取"
                    tv_desc.setTextColor(holder.doneColor)
                    iv_ok.visibility = View.VISIBLE
                    R.drawable.check_bg
                } else {
                    // The ordinal is the row position shifted by positionOffset: with an offset of
                    // 1, the first row shows 1.
                    tv_desc.text = "第" + (holder.adapterPosition + positionOffset) + "次"
                    tv_desc.setTextColor(holder.pendingColor)
                    iv_ok.visibility = View.GONE
                    R.drawable.uncheck_bg
                }

                holder.container.setBackgroundResource(bg)
            }
        }
    }

    /**
     * viewType is ignored because the list has a single row layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return XsjmDesHolder(parent)
    }

    inner class XsjmDesHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(
            R.layout.xsjm_des_item,
            parent,
            false
        )
    ) {
        val awardText: TextView = itemView.findViewById(R.id.award_text)
        val container: LinearLayout = itemView.findViewById(R.id.des_container)
        val icon: ImageView = itemView.findViewById(R.id.award_icon)
        val doneIcon: ImageView = itemView.findViewById(R.id.done_icon)
        val statusText: TextView = itemView.findViewById(R.id.status_tv)

        val doneColor = Color.parseColor("#E96E44")
        val pendingColor = Color.parseColor("#333333")
    }
}
