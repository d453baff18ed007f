/*
 * Kind 1 leaves the dialog open, hiding the cancel button and lifting the description's line
 * limit; every other kind only dismisses.
 */
package app.dialog2

import android.view.View

class ExchangeButtonListener(
    private val owner: GoldBonusExchangeDialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> owner.dismiss()
            1 -> {
                owner.btnCancel?.visibility = View.GONE
                owner.tvExchangeDesc?.maxLines = Integer.MAX_VALUE
            }
            else -> owner.dismiss()
        }
    }
}
