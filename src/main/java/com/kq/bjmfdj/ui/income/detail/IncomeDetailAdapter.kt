/*
 * Lists money log entries with a remark, a time and a signed amount, and colors positive amounts
 * differently from zero or negative ones. The type field decides whether an amount keeps its
 * original text or is cut to a whole number.
 */
package com.kq.bjmfdj.ui.income.detail

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.byazt.ui.ViewInflater
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.MoneyLogPer

class IncomeDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This adapter has no setter for the list, so whoever fills it must notify the adapter before
     * rows change.
     */
    val items = arrayListOf<MoneyLogPer>()
    var type = 1

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchHolder -> {
                val item = items[position]
                holder.remarkText.text = item.remark
                holder.timeText.text = item.create_time
                // Type 2 shows the amount as a whole number
                if (item.num.toFloat() > 0) {
                    holder.amountText.setTextColor(holder.positiveColor)
                    if (type == 2) {
                        // Example: num "12.50" shows "+12" here and "+12.50" for other types.
                        // toInt truncates toward zero, so "-3.7" shows "-3" in the branch below.
                        holder.amountText.text = "+${item.num.toFloat().toInt()}"
                    } else {
                        holder.amountText.text = "+${item.num}"
                    }
                } else {
                    holder.amountText.setTextColor(holder.negativeColor)
                    if (type == 2) {
                        holder.amountText.text = "${item.num.toFloat().toInt()}"
                    } else {
                        holder.amountText.text = item.num
                    }
                }
            }
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchHolder(parent)

    inner class SearchHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.income_detail_item, parent, false)) {

        val remarkText: TextView
        val timeText: TextView
        val amountText: TextView
        val positiveColor: Int
        val negativeColor: Int

        init {
            remarkText = itemView.findViewById(R.id.remarkText)
            // The time text is shown in the view whose id is timesText.
            timeText = itemView.findViewById(R.id.timesText)
            amountText = itemView.findViewById(R.id.numText)
            positiveColor = Color.parseColor("#FFE95829")
            negativeColor = Color.parseColor("#333333")
        }
    }
}
