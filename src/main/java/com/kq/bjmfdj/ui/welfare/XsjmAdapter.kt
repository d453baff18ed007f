/*
 * Shows reward-video awards from items, which callers fill and then notify. Each bind takes the
 * amount text, font size, icon and claimed look from one GoldTask116Per, setting every view in
 * both states. isLargeFont only switches the award text between 11sp and 13sp and takes effect at
 * the next bind. Every tap forwards the cell's inner content container, not the tapped item view,
 * to clickDispatcher.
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

/**
 * The reward-video awards on the welfare tab's new-user card, one cell an award: type 1 is cash,
 * others gold; status 1 is claimed. A tap on a cell goes to clickDispatcher with the cell's view.
 */
class XsjmAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<GoldTask116Per>()
    /**
     * Read at bind time; a change shows only after the cells are rebound.
     */
    var isLargeFont = false
    var clickDispatcher: View.OnClickListener? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return XsjmHolder(parent)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as XsjmHolder
        val p = items[position]
        // Cash shows the award's own string followed by 元; gold drops any fraction through toInt
        // before it is shown.
        holder.awardText.text = if (p.type == 1) p.award.toString() + "元" else p.award.toInt().toString()
        holder.awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isLargeFont) 11f else 13f)
        holder.icon.setImageResource(if (p.type == 1) R.mipmap.lingqu__hongbao else R.mipmap.lingqu__jinbi)
        // Every view is set in both branches, because holders are recycled.
        if (p.status == 1) {
            holder.statusText.text = "已领取"
            holder.statusText.setTextColor(holder.doneColor)
            holder.doneIcon.visibility = View.VISIBLE
            holder.contentView.setBackgroundResource(R.drawable.check_bg)
        } else {
            // The step number is the holder's position plus one, so the third cell reads 第3次.
            holder.statusText.text = "第" + (holder.adapterPosition + 1) + "次"
            holder.statusText.setTextColor(holder.pendingColor)
            holder.doneIcon.visibility = View.GONE
            holder.contentView.setBackgroundResource(R.drawable.uncheck_bg)
        }
        // The dispatcher gets contentView, the inner container, so its handler works on that view
        // rather than the whole cell.
        holder.itemView.setOnClickListener { clickDispatcher?.onClick(holder.contentView) }
    }

    class XsjmHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        parent.inflate(R.layout.xsjm_des_item, parent, false)
    ) {
        companion object {
            const val viewType = 0
        }

        val contentView: LinearLayout = itemView.findViewById(R.id.des_container)
        val awardText: TextView = itemView.findViewById(R.id.award_text)
        val icon: ImageView = itemView.findViewById(R.id.award_icon)
        val doneIcon: ImageView = itemView.findViewById(R.id.done_icon)
        val statusText: TextView = itemView.findViewById(R.id.status_tv)

        /**
         * Parsed once per holder instead of on every bind.
         */
        val doneColor = Color.parseColor("#E96E44")
        val pendingColor = Color.parseColor("#333333")
    }
}
