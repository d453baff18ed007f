/*
 * Draws a streak task's schedule from items, which callers fill and then notify, since the adapter
 * never changes the list itself. mode changes only the label's unit, while status alone picks the
 * done or pending look. Each tap wraps the step's status and label in a DailyAwardItem and passes
 * it to listener.
 */
package com.kq.bjmfdj.ui.welfare

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.welfare.DailyAwardItem
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTaskSchedulePerDay

/**
 * The schedule of a streak card, one cell a step: mode 0 counts days (连续打卡), mode 1 counts
 * times (连续翻卡). A step with a non-zero status is done. A tap hands the cell to listener.
 */
class LianDayAdapter(val mode: Int, val listener: (Any?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled from outside; after changing it the caller must notify the adapter for the cells to
     * follow.
     */
    val items = ArrayList<GoldTaskSchedulePerDay>()

    val doneColor = Color.parseColor("#E96E44")
    val pendingColor = Color.parseColor("#333333")

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_lian_day, parent, false)
        return LianDayHolder(v)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as LianDayHolder
        val item = items[position]
        // With times 3 this gives 第3天 in mode 0 and 第3次 in any other mode.
        val label = if (mode == 0) "第${item.times}天" else "第${item.times}次"
        holder.titleText.text = label
        // Both branches set every view, because holders are recycled.
        if (item.status != 0) {
            holder.statusText.text = "已完成"
            holder.statusText.setTextColor(doneColor)
            holder.doneIcon.visibility = View.VISIBLE
            holder.container.setBackgroundResource(R.drawable.check_bg)
        } else {
            // A pending step shows its date in the place where a done step shows 已完成.
            holder.statusText.text = item.date
            holder.statusText.setTextColor(pendingColor)
            holder.doneIcon.visibility = View.GONE
            holder.container.setBackgroundResource(R.drawable.uncheck_bg)
        }
        // The label handed over is the same text as the title, e.g. 第3天, with the status read at
        // bind time.
        holder.itemView.setOnClickListener { listener(DailyAwardItem(item.status, label)) }
    }

    class LianDayHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: View = view.findViewById(R.id.lian_container)
        val titleText: TextView = view.findViewById(R.id.lian_title)
        val doneIcon: ImageView = view.findViewById(R.id.lian_done_icon)
        val statusText: TextView = view.findViewById(R.id.lian_status)
    }
}
