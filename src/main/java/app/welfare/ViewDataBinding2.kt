package app.welfare

import ads.RewardCallback
import app.remote.GoldTaskHelper
import app.remote.GoldTaskResult

/**
 * Told when the flip-card task (103) has been finished: a task the server took is shown in the
 * welfare page's reward dialog.
 */
class ViewDataBinding2(private val presenter: WelfarePresenter) : RewardCallback {
    override fun accept(result: Any?) {
        val taskResult = result as GoldTaskResult
        val data = taskResult.goldData
        if (taskResult.success && data != null) {
            presenter.handleGoldTask(data)
        }
    }

    /** A card picked in the exchange dialog, by its id: the presenter takes it to its purchase. */
    fun onCardSelected(cardId: String) {
        GoldTaskHelper.bonusCards.value?.firstOrNull { it.id.toString() == cardId }?.let { presenter.useBonusCard(it) }
    }
}
