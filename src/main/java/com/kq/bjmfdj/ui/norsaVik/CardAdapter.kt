package com.kq.bjmfdj.ui.norsaVik

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.callback2.ItemClickListener
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask104Per

/**
 * The meal subsidy's cards (task 104), one per meal: its award and its hours. A claimed meal
 * (status 3) shows as checked. A tap reports the meal and its position to itemClickCallback.
 */
class CardAdapter(val itemClickCallback: (GoldTask104Per, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Filled by the page. The caller notifies after changing it.
     */
    val items = ArrayList<GoldTask104Per>()

    /** Set when the system font is enlarged; the cards then use smaller text. */
    var largeFont = false

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHolder(parent)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as SearchHolder
        val item = items[position]
        holder.awardText.text = "${item.award}金币"
        // Whole hours only: start 11 and end 13 reads "11:00-13:00".
        holder.timeText.text = "${item.start}:00-${item.end}:00"
        if (largeFont) {
            // Applied on each bind. Otherwise the size comes from item_meal_card.
            holder.awardText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        // Both branches set a background, so a recycled card never keeps another meal's checked
        // state.
        holder.itemView.setBackgroundResource(if (item.status == 3) R.drawable.check_bg else R.drawable.uncheck_bg)
        // This is ItemClickListener kind 4. The holder is passed so that the tap can report the
        // meal's position.
        holder.itemView.setOnClickListener(ItemClickListener(4, this, item, holder))
    }

    /** The task list changed; the cards are drawn again. */
    fun onLimitRefreshed(value: Any?) {
        // Redraws every card, since any meal's status may have changed.
        notifyDataSetChanged()
    }

    /** The meal tracker's state changed; the cards are drawn again. */
    fun updateMealStatus(status: String?) {
        notifyDataSetChanged()
    }

    /**
     * Inflates item_meal_card itself, so onCreateViewHolder only needs the parent.
     */
    class SearchHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_meal_card, parent, false)
    ) {
        val awardText: TextView = itemView.findViewById(R.id.meal_award)
        val timeText: TextView = itemView.findViewById(R.id.meal_time)
    }
}
