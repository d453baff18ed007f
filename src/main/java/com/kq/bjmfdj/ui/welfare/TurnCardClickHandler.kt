package com.kq.bjmfdj.ui.welfare

import app.welfare.DailyAwardItem

// Marks the card as turned, refreshes its row and runs the adapter's callback.
class TurnCardClickHandler(
    val cardState: DailyAwardItem,
    val adapter: TurnCardAdapter,
    val searchHolder: TurnCardAdapter.SearchHolder
) : () -> Unit {
    /**
     * The state is set before notifying, so the rebind of this row already sees state 2.
     */
    override fun invoke() {
        cardState.state = 2
        adapter.notifyItemChanged(searchHolder.adapterPosition)
        adapter.onCardTurned()
    }
}
