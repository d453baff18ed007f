package app.welfare

import ads.RewardCallback
import app.dialog2.CardTaskCallback
import app.remote.GoldTaskHelper
import app.remote.GoldTaskResult
import com.kq.bjmfdj.data.CardTask
import com.kq.bjmfdj.data.GoldTask103

/**
 * Told when the flip-card task (103) has been finished: a task the server took is shown in the
 * welfare page's reward dialog.
 */
class ViewDataBinding2(private val presenter: WelfarePresenter) : RewardCallback {
    override fun accept(result: Any?) {
        // A CardTask comes from the flip card itself. Any other result must be a GoldTaskResult,
        // or the cast below throws.
        if (result is CardTask) {
            // The card's digits (getCardTask) go into the flip-card task, which the dialog then shows.
            val task = GoldTaskHelper.cardTask.value ?: return
            (task.detail as GoldTask103?)?.detail = result
            // The gold turned so far.
            (task.detail as GoldTask103?)?.schedule = CardTaskCallback.gold(result)
            // Reassigned so observers of cardTask hear of the change. LiveData's value setter must
            // be called on the main thread.
            GoldTaskHelper.cardTask.value = task
            presenter.handleGoldTask(task)
            return
        }
        val taskResult = result as GoldTaskResult
        val data = taskResult.goldData
        // A failed result, or one without gold data, shows nothing.
        if (taskResult.success && data != null) {
            presenter.handleGoldTask(data)
        }
    }

    /** A card picked in the exchange dialog, by its id: the presenter buys it. */
    fun onCardSelected(cardId: String) {
        // Ids are compared as text. An unknown id, or no cards loaded yet, does nothing.
        GoldTaskHelper.bonusCards.value?.firstOrNull { it.id.toString() == cardId }?.let { presenter.buyBonusCard(it) }
    }
}
