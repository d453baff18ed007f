/*
 * Passes its gold bonus card to the presenter's useBonusCard when clicked; every value of kind
 * takes that same path.
 */
package app.welfare

import android.view.View
import com.kq.bjmfdj.data.GoldBonusCardPer

class WelfareClickListener3 (val owner: WelfarePresenter, val bonusCard: GoldBonusCardPer, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(kind) {
            0 -> owner.useBonusCard(bonusCard)
            1 -> owner.useBonusCard(bonusCard)
            else -> owner.useBonusCard(bonusCard)
        }
    }

}
