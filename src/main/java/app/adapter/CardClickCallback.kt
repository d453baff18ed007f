package app.adapter

import app.welfare.WelfarePresenter

/**
 * The flip-card task's tap callback (TurnCardAdapter.onCardClick): a turned card runs the
 * presenter's card task. kind tells the call sites apart; the welfare tab passes 6.
 */
class CardClickCallback(@JvmField val kind: Int, @JvmField val target: Any) : () -> Unit {
    /**
     * kind is not read; target must be a WelfarePresenter.
     */
    override fun invoke() {
        (target as WelfarePresenter).handleDailyTask()
    }
}
