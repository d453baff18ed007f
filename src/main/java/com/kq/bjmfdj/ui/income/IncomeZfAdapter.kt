/*
 * Shows a list of UserGetMoneyPer options in a RecyclerView, each row an amount with a
 * remaining-times label. setList replaces the backing list and redraws every row. onBindViewHolder
 * then styles each row as locked when times is 0, or as active otherwise, and picks an active
 * row's background from selectedPosition. While selectedItem is still null, binding sets it to the
 * first active row it binds. Each row also gets an ItemClickListener built from this adapter, the
 * holder and the item.
 */
package com.kq.bjmfdj.ui.income

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.callback2.ItemClickListener
import com.byazt.ui.ViewInflater
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.UserGetMoneyPer

class IncomeZfAdapter(val itemClickCallback: (Any?) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until an active row is bound, and setList does not clear it, so it can still hold
     * an item from an earlier list.
     */
    var selectedItem: UserGetMoneyPer? = null
    val items = arrayListOf<UserGetMoneyPer>()
    /**
     * Index of the row whose times label is replaced by a fixed text; 0 means the first row.
     */
    var highlightPosition = 0
    /**
     * When true, binding sets the rate text to 9sp; when false, the text size from the layout is
     * left as it is.
     */
    var smallText = false
    /**
     * -1 matches no adapter position, so no active row gets the selected background.
     */
    var selectedPosition = -1

    override fun getItemCount() = items.size

    /**
     * Copies the given list into items, so later changes to the caller's list are not seen, then
     * redraws every row.
     */
    fun setList(list: List<UserGetMoneyPer>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchHolder -> {
                val item = items[position]
                holder.amountText.text = item.amount.toString()
                var str = "今日剩余" + item.times + "次"
                holder.timesText.text = str
                // This check runs after the count text is set, so row 0 with times 3 ends up
                // showing the fixed text instead of the count.
                if (position == highlightPosition) {
                    str = "连续签到7天"
                    holder.timesText.text = str
                }
                if (smallText) {
                    holder.rateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f)
                }
                // Items with no remaining times are shown greyed out
                if (item.times == 0) {
                    // Both branches set every color, background and icon, so a recycled holder
                    // never keeps the look of the row it showed before.
                    holder.amountText.setTextColor(holder.inactiveColor)
                    holder.titleText.setTextColor(holder.inactiveColor)
                    holder.timesText.setTextColor(holder.inactiveColor)
                    holder.rateText.setTextColor(holder.inactiveColor)
                    holder.timesText.setBackgroundResource(R.mipmap.countdown_invalid_bg)
                    holder.iconView.setImageResource(R.drawable.ic_category_lock)
                    holder.container.setBackgroundResource(R.drawable.order_item_selected2_bg)
                } else {
                    // Binding follows scroll order, so the item chosen here is the first active
                    // row to be bound, which need not be the first active row in the list.
                    if (selectedItem == null) {
                        selectedItem = item
                    }
                    holder.amountText.setTextColor(holder.activeColor)
                    holder.titleText.setTextColor(holder.activeColor)
                    holder.timesText.setTextColor(Color.WHITE)
                    holder.rateText.setTextColor(holder.highlightColor)
                    holder.timesText.setBackgroundResource(R.mipmap.countdown_valid_bg)
                    holder.iconView.setImageResource(R.drawable.ic_category_lock2)
                    // Compares against the holder's current adapter position, not the bind
                    // argument. Locked rows never get the selected background, even when their
                    // index equals selectedPosition.
                    if (selectedPosition == holder.adapterPosition) {
                        holder.container.setBackgroundResource(R.drawable.order_item_selected_bg)
                    } else {
                        holder.container.setBackgroundResource(R.drawable.order_item_background)
                    }
                }
                holder.container.setOnClickListener(ItemClickListener(3, this, holder, item))
            }
        }
    }


    /**
     * viewType is ignored and every holder is a SearchHolder, so the when in onBindViewHolder
     * always takes its single branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SearchHolder(parent)


    inner class SearchHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(ViewInflater.inflate(parent, R.layout.income_zf_item, parent, false)) {
        val amountText: TextView
        val titleText: TextView
        val iconView: ImageView
        val container: View
        val rateText: TextView
        val timesText: TextView

        val activeColor: Int
        val inactiveColor: Int
        val highlightColor: Int

        // Looks up the row views once per holder so binding does not search the layout again; the
        // three colors are parsed here for each holder.
        init {
            amountText = itemView.findViewById(R.id.amountText)
            titleText = itemView.findViewById<TextView>(R.id.titleText)
            iconView = itemView.findViewById(R.id.iconView)
            container = itemView.findViewById<View>(R.id.itemLayout)
            rateText = itemView.findViewById(R.id.rateText)
            timesText = itemView.findViewById(R.id.timesText)
            activeColor = Color.parseColor("#E95829")
            inactiveColor = Color.parseColor("#666666")
            highlightColor = Color.parseColor("#FDA24B")
        }
    }
}
