/*
 * Lists extra reward milestones as a chain of nodes, each showing its number, award amount and a
 * state icon. items is lateinit and must be assigned before the list asks for its count. A node
 * with status 0 is compared with currentDay: a reached node gets the complete icon and an orange
 * dot, and an unreached one gets the other icon and the circle_line dot. Any other status always
 * counts as granted. The connector lines are hidden at both ends of the chain.
 */
package com.kq.bjmfdj.ui.welfare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask109Per

class ExtedLineAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items: ArrayList<GoldTask109Per>
    var currentDay = 0


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_ext_line, parent, false)
        return DayViewHolder(v)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as DayViewHolder

        val item = items[position]

        // "第N个" reads "No. N"; for example, times 2 shows "第2个".
        holder.timesText.text = "第${item.times}个"


        holder.awardText.text = "${item.award}"

        val stp = item.status

        val giftDay = holder.giftIcon
        val dot = holder.dotView

        if(stp == 0){
            giftDay.setImageResource(R.drawable.ic_award_prize)
            // A node is reached when currentDay is at least times; for example, currentDay 2 and
            // times 3 give -1, so the node stays inactive.
            if ((currentDay-item.times) >= 0) {
                setIconState(holder, true)
                dot.setBackgroundResource(R.drawable.circle_orange)

            } else {
                setIconState(holder, false)
                dot.setBackgroundResource(R.drawable.circle_line)
            }

        }else{
            // Any status other than 0 is drawn as already granted, whatever currentDay is.
            setIconState(holder, true)
            giftDay.setImageResource(R.drawable.ic_gift_done)
            dot.setBackgroundResource(R.drawable.circle_line)
        }

        // The first node has no bottom connector and the last has none on top, so lines only join
        // neighbouring nodes.
        holder.bottomLine.visibility = if (position == 0) View.INVISIBLE else View.VISIBLE

        holder.topLine.visibility = if (position == items.lastIndex) View.INVISIBLE else View.VISIBLE
    }

    class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stateIcon: ImageView = view.findViewById(R.id.stateIcon)
        val awardText: TextView = view.findViewById(R.id.awardText)
        val topLine: View = view.findViewById(R.id.progressLine)
        val bottomLine: View = view.findViewById(R.id.separator)
        val timesText: TextView = view.findViewById(R.id.timesText)
        val dotView: View = view.findViewById(R.id.stepBackground)
        val giftIcon: ImageView = view.findViewById(R.id.giftIcon)
    }

    companion object {
        /**
         * Uses no adapter state and changes only the state icon; the caller sets the dot itself.
         */
        fun setIconState(holder: DayViewHolder, active: Boolean) {
            holder.stateIcon.setImageResource(
                if (active) R.drawable.icon_hascomplete else R.drawable.completed
            )
        }
    }
}
