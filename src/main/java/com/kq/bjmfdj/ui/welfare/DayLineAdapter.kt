/*
 * Draws a timeline of count milestones, marking which steps currentDay has reached and which
 * rewards are already claimed. The constructor copies the given steps after a synthetic zero step
 * that serves as the start node. Each bind colors the step through setStepState, then may override
 * progressLine so that the segment after the step equal to currentDay shows as inactive.
 * currentDay is read at bind time, so a change shows only on rows bound after it.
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
import com.kq.bjmfdj.data.GoldTask109Per

class DayLineAdapter(vSteps: ArrayList<GoldTask109Per>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val steps = ArrayList<GoldTask109Per>()

    var currentDay = 0

    val activeColor = Color.parseColor("#FC9029")
    val inactiveColor = Color.parseColor("#FCC490")

    init {
        // Start node with times 0, so steps.size is vSteps.size + 1 and every real step sits one
        // position later.
        val per = GoldTask109Per()
        per.times = 0
        per.status = 0
        per.award = 0
        steps.add(per)
        // Copies the elements into the adapter's own list, so later additions to vSteps do not
        // reach the adapter.
        steps.addAll(vSteps)
    }

    override fun getItemCount(): Int {
        return steps.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_day_line, parent, false)
        return DayViewHolder(v)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as DayViewHolder

        val item = steps[position]

        // "次" reads "times"; for example, times 3 shows "3次".
        holder.timesText.text = "${item.times}次"
        // The start node has no award box and always counts as reached.
        if (item.times == 0) {
            holder.stepBackground.visibility = View.INVISIBLE

            setStepState(holder, true)
            // With nothing reached yet, the segment leaving the start node is drawn inactive.
            if (currentDay == 0) {
                holder.progressLine.setBackgroundColor(inactiveColor)
            }
        } else {
            holder.stepBackground.visibility = View.VISIBLE
            holder.awardText.text = "${item.award}"
            holder.giftIcon.visibility = View.VISIBLE
            // Example: with times [0, 3, 7] and currentDay 3, step 3 is active and its outgoing
            // progressLine turns inactive, while step 7 is inactive.
            if (currentDay >= item.times) {
                if (item.status == 1) {
                    holder.awardText.text = "已领取"
                    holder.giftIcon.visibility = View.GONE
                }
                setStepState(holder, true)
                // Runs after setStepState, which has just painted progressLine active; reversing
                // the order would lose this override. The last step has no following segment to
                // dim.
                if (currentDay == item.times && position != steps.lastIndex) {
                    holder.progressLine.setBackgroundColor(inactiveColor)
                }

            } else {
                setStepState(holder, false)
            }
        }
        holder.leftLine.visibility = View.GONE

        // Only the last step shows this trailing line, whose color setStepState also sets.
        holder.lineView.visibility = if (position == steps.lastIndex) View.VISIBLE else View.GONE
    }

    inner class DayViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stateIcon: ImageView = view.findViewById(R.id.stateIcon)
        val leftLine: View = view.findViewById(R.id.leftLine)
        val lineView: View = view.findViewById(R.id.progressLine1)
        val awardText: TextView = view.findViewById(R.id.awardText)
        val progressLine: View = view.findViewById(R.id.progressLine)
        val separator: View = view.findViewById(R.id.separator)
        val timesText: TextView = view.findViewById(R.id.timesText)
        val stepBackground: View = view.findViewById(R.id.stepBackground)
        val giftIcon: ImageView = view.findViewById(R.id.giftIcon)
    }

    /**
     * Active steps get the bg_condierheade icon, activeColor lines and the button_soil box;
     * inactive ones get bg_condierhea, inactiveColor and soil.
     */
    fun setStepState(holder: DayViewHolder, active: Boolean) {

        holder.stateIcon.setImageResource(
            if (active) R.drawable.bg_condierheade else R.drawable.bg_condierhea
        )
        if (active) {
            holder.lineView.setBackgroundColor(activeColor)

            holder.progressLine.setBackgroundColor(activeColor)
            holder.separator.setBackgroundColor(activeColor)
            holder.stepBackground.setBackgroundResource(R.drawable.button_soil)
        } else {
            holder.lineView.setBackgroundColor(inactiveColor)

            holder.progressLine.setBackgroundColor(inactiveColor)
            holder.separator.setBackgroundColor(inactiveColor)
            holder.stepBackground.setBackgroundResource(R.drawable.soil)
        }
    }
}
