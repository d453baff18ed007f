/*
 * Scores a turned card and passes the result to the shared card task and the owning RewardDialog.
 * accept() computes gold with gold() and stores both the gold and the card on the task's
 * GoldTask103 detail. It then updates the dialog's rolling text, bonus hint and listener.
 */
package app.dialog2

import android.util.Log
import app.ads2.CardCallback
import ads.RewardCallback
import com.kq.bjmfdj.data.CardTask
import com.kq.bjmfdj.data.GoldTask103
import app.remote.GoldTaskHelper

class CardTaskCallback(private val owner: RewardDialog) : CardCallback, RewardCallback {
    override fun onShow(ad: Any?) {
        owner.run {
            if (isVideoReward) {
                // For video rewards the previous schedule is shown when the ad appears, and
                // accept() later replaces it with the new gold.
                rollingText?.setText(preSchedule)
            }
        }
    }

    override fun onClose() {}

    override fun accept(result: Any?) {
        val card = result as CardTask
        val gold = gold(card)
        Log.i("dbg", "getCardTask --> gold = $gold")
        (GoldTaskHelper.cardTask.value!!.detail as GoldTask103?)?.schedule = gold
        (GoldTaskHelper.cardTask.value!!.detail as GoldTask103?)?.detail = card
        owner.run {
            rollingText?.setText(gold.toString())
            if (isVideoReward) {
                GoldTaskHelper.userInfo.value?.run {
                    val additionGold = getRatioGold(gold)
                    if (additionGold!=0){
                        val hint = String.format("+%d金币", additionGold)
                        setAdditionText(hint)
                    }else{
                        setAdditionText("")
                    }
                }
            }
            listener?.onNegativeClick("重新翻卡")
        }
    }

    companion object {
        /** The gold of a card's turned digits. */
        fun gold(card: CardTask): Int {
            val uc = if (card.units != null) card.units!!.coin else 0
            val tc = if (card.tens != null) card.tens!!.coin else 0
            val hc = if (card.hundreds != null) card.hundreds!!.coin else 0
            val th = if (card.thousands != null) card.thousands!!.coin else 0
            // Each digit's coin is weighted by its place, and a missing digit counts as 0: units
            // 3, tens 2, hundreds absent and thousands 1 give 3 + 20 + 0 + 1000 = 1023.
            return uc + tc * 10 + hc * 100 + th * 1000
        }
    }
}
