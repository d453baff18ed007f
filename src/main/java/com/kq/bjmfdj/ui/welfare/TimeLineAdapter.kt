/*
 * Lays out the award days of a GoldTask108 whose award list and day are copied once, at
 * construction, so later changes to the task do not reach the adapter. Each cell compares its own
 * day with that copied day to colour its label, pick its icon and colour the line that joins it to
 * the next day.
 */
package com.kq.bjmfdj.ui.welfare

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.AwardPer
import com.kq.bjmfdj.data.GoldTask108

/**
 * The new-user cash task's days in a row: days up to the task's current day are drawn reached.
 * A tap on any day goes to onItemClick.
 */
class TimeLineAdapter(task: GoldTask108) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<AwardPer>()
    /**
     * Read once; showing a newer day needs a new adapter.
     */
    val currentDay = task.day
    var onItemClick: View.OnClickListener? = null

    val activeColor = Color.parseColor("#FC9029")
    val inactiveColor = Color.parseColor("#999999")

    init {
        // A null award list leaves the adapter empty, with no cells.
        task.award?.let { items.addAll(it) }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_new_timeline, parent, false)
        return TimeLineHolder(v)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as TimeLineHolder
        val item = items[position]
        holder.awardText.text = "${item.award}元"
        holder.dayText.text = "第${item.day}天"
        // With currentDay 3, days 1 to 3 count as reached and are drawn active.
        val reached = item.day <= currentDay
        holder.dayText.setTextColor(if (reached) activeColor else inactiveColor)
        holder.stateIcon.setImageResource(
            if (reached) R.drawable.bg_condierheade else R.drawable.bg_condierhea
        )
        // The line after a day is active only when the next day is also reached: with currentDay
        // 3, the lines after days 1 and 2 are active, the one after day 3 is not.
        holder.lineView.setBackgroundColor(if (item.day < currentDay) activeColor else inactiveColor)
        // The last day has no line after it.
        holder.lineView.visibility = if (position == items.lastIndex) View.GONE else View.VISIBLE
        // The listener is read at tap time, so it can be set or replaced after the cells are
        // bound.
        holder.itemView.setOnClickListener { onItemClick?.onClick(it) }
    }

    class TimeLineHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stateIcon: ImageView = view.findViewById(R.id.stateIcon)
        val lineView: View = view.findViewById(R.id.progressLine)
        val awardText: TextView = view.findViewById(R.id.awardText)
        val dayText: TextView = view.findViewById(R.id.timesText)
    }
}
