package com.kq.bjmfdj.ui.welfare

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.welfare.DailyAwardItem
import com.kq.bjmfdj.R

/**
 * The four cards of the flip-card task (103), thousands first. Before the digit coins are known a
 * card shows its digit of the task count (nrData); afterwards its coins. A card with state 2 is
 * turned. A tap on an unturned card, while flipEnabled, turns it and then runs onCardClick.
 */
class TurnCardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<DailyAwardItem>()
    var flipEnabled = true
    val nrData = arrayOf("0", "0", "0", "0")
    var nrNonZeroCount = 0
    val coins = arrayOfNulls<Int>(4)

    /** How many cards, from the units card up, have their reward unlocked. */
    var unlockedCount = 0
    var onCardClick: (() -> Unit)? = null

    /** Takes the coins of each digit card and how many of them are unlocked. */
    fun setCoins(units: Int?, tens: Int?, hundreds: Int?, thousands: Int?, unlocked: Int) {
        // Positions run thousands first, so units go to the last card: setCoins(5, 6, 7, 8, n)
        // shows 8, 7, 6, 5.
        coins[0] = thousands
        coins[1] = hundreds
        coins[2] = tens
        coins[3] = units
        unlockedCount = unlocked
    }

    fun onCardTurned() {
        onCardClick?.invoke()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchHolder(parent)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        val holder = h as SearchHolder
        val item = items[position]
        // Positions past the four digit cards have no coins.
        val coin = if (position < coins.size) coins[position] else null
        // Cards past the digits, or with no coins yet, show the digit of the task count.
        holder.valueText.text = coin?.toString() ?: nrData.getOrElse(position) { "0" }
        holder.stateText.text = item.text
        // A recycled holder may still be turned by an earlier tap, so its rotation is reset.
        holder.itemView.rotationY = 0f
        holder.itemView.setBackgroundResource(
            if (item.state == 2) R.drawable.check_bg else R.drawable.uncheck_bg
        )
        holder.itemView.setOnClickListener {
            // A tap on a turned card, or while flipping is off, does nothing.
            if (flipEnabled && item.state != 2) {
                // TurnCardClickHandler runs only after the 300 ms turn ends.
                it.animate().rotationY(180f).setDuration(300)
                    .withEndAction(TurnCardClickHandler(item, this, holder)).start()
            }
        }
    }

    class SearchHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_turn_card, parent, false)
    ) {
        val valueText: TextView = itemView.findViewById(R.id.card_value)
        val stateText: TextView = itemView.findViewById(R.id.card_state)
    }
}
