/*
 * Binds daily reward cells and picks one of four looks for each item from its state code. items
 * holds the DailyAwardItem cells and labels holds per-position captions. Both are lateinit, so
 * items must be supplied, normally through submitList, and labels assigned before the list is
 * bound. progress is one shared counter, shown only in state 1 cells as "progress/text". A tap
 * hands the bound item to onItemClick if one is set.
 */
package com.kq.bjmfdj.ui.welfare

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.welfare.DailyAwardItem
import com.kq.bjmfdj.R

class DailyBiAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Must be set before getItemCount runs, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var items: ArrayList<DailyAwardItem>
    /**
     * Read for every cell at bind time; if unassigned it throws, and a list shorter than items
     * leaves the trailing cells blank.
     */
    lateinit var labels: List<String>
    /**
     * Numerator shown in state 1 cells; a new value appears only after those cells are bound
     * again.
     */
    var progress = 0
    var onItemClick : ((Any?) -> Unit)? = null

    /** Shows a new list of cells in place of the old one. */
    fun submitList(list: ArrayList<DailyAwardItem>) {
        // The list is kept by reference, so later changes by the caller show up on the next bind.
        items = list
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is SearchHolder) {
            val item = items[position]


            // Example: with 3 labels and 7 items, positions 0–2 show labels[0..2] and positions
            // 3–6 get an empty caption.
            if (holder.adapterPosition < labels.size) {
                holder.amountText.text = labels[holder.adapterPosition]
            } else {
                holder.amountText.text = ""
            }

            val ltype = item.state
            val ltxt = item.text
            // A new listener on each bind captures this exact item, so a recycled holder never
            // reports its previous item.
            holder.itemView.setOnClickListener(ItemClickListener(item))

            val divider = holder.divider
            val container = holder.container
            val hintText = holder.hintText
            val statusIcon = holder.statusIcon
            val labelText = holder.labelText
            val valueText = holder.valueText
            val statusText = holder.statusText


            // Every branch sets the background and the visibility of all six views, since recycled
            // holders keep whatever the last cell set. State 3 is waiting to be claimed, 1 shows
            // progress, 2 shows a hint, and any other value, 0 included, is drawn as claimed.
            when (ltype) {
                3 -> {
                    container.setBackgroundResource(R.drawable.award_wait_bg)
                    labelText.visibility = View.GONE
                    divider.visibility = View.GONE
                    hintText.visibility = View.GONE
                    valueText.visibility = View.VISIBLE
                    statusIcon.visibility = View.VISIBLE
                    statusText.visibility = View.VISIBLE

                    valueText.setTextColor(holder.accentColor)
                    statusIcon.setImageResource(R.drawable.ic_award_round)
                    // "待领取" reads "to be claimed".
                    statusText.text = "待领取"
                    valueText.text = ltxt

                }

                1 -> {
                    container.setBackgroundResource(R.drawable.award_task_bg)
                    labelText.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE

                    hintText.visibility = View.GONE
                    valueText.visibility = View.GONE
                    statusIcon.visibility = View.GONE
                    statusText.visibility = View.GONE

                    labelText.text = ltxt
                    // 构建目标字符串
                    labelText.text = "$progress/$ltxt"
                }

                2 -> {
                    container.setBackgroundResource(R.drawable.award_task_bg)
                    labelText.visibility = View.GONE
                    divider.visibility = View.GONE

                    hintText.visibility = View.VISIBLE
                    valueText.visibility = View.GONE
                    statusIcon.visibility = View.GONE
                    statusText.visibility = View.GONE

                    hintText.text = ltxt
                }

                else -> {
                    container.setBackgroundResource(R.drawable.award_list_bg)
                    labelText.visibility = View.GONE
                    divider.visibility = View.GONE
                    hintText.visibility = View.GONE
                    valueText.visibility = View.VISIBLE
                    statusIcon.visibility = View.VISIBLE
                    statusText.visibility = View.VISIBLE

                    // Same hue as the state 3 value text but with AA alpha, so claimed amounts
                    // look faded.
                    valueText.setTextColor(holder.translucentColor)
                    statusIcon.setImageResource(R.drawable.ic_award_brand)

                    // "已领取" reads "claimed".
                    statusText.text = "已领取"
                    valueText.text = ltxt

                }
            }
        }
    }


    /**
     * Reads onItemClick at tap time, so a callback assigned after binding still gets the click;
     * with none set, the tap is ignored.
     */
    inner class ItemClickListener(private val beans: Any?) : View.OnClickListener {
        override fun onClick(v: View?) {
            val clickListener = onItemClick
            if (null != clickListener)
                clickListener(beans)
        }

    }


    override fun getItemCount(): Int = items.size

    class SearchHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_daily_award_bi,
            parent,
            false
        )
    ) {
        companion object {
            const val viewType = 0
        }

        val container : ConstraintLayout = itemView.findViewById(R.id.award_top_layout)
        val labelText : TextView = itemView.findViewById(R.id.labelText)
        val hintText : TextView = itemView.findViewById(R.id.hintText)
        val divider : View = itemView.findViewById(R.id.divider)
        val valueText : TextView = itemView.findViewById(R.id.valueText)
        val statusIcon : ImageView = itemView.findViewById(R.id.statusIcon)
        val statusText : TextView = itemView.findViewById(R.id.statusText)
        val amountText : TextView = itemView.findViewById(R.id.amountText)

        /**
         * The #AARRGGBB form puts alpha first; accentColor below is the opaque version of the same
         * color.
         */
        val translucentColor = Color.parseColor("#AAEA7545")
        val accentColor      = Color.parseColor("#EA7545")


    }
}
