/*
 * Routes CoinDialog clicks by the code given at construction: 0 dismisses, 1 sends callback a
 * fixed label and then dismisses, and any other code toggles the checkbox and stores it.
 */
package app.dialog2

import android.view.View
import app.delegate.DispatchAdapter

class DialogActionListener(private val dialog: CoinDialog,private val type: Int): View.OnClickListener   {
    override fun onClick(v: View) {
        when (type) {
            0 -> dialog.dismiss()
            1 -> {
                val callback: DispatchAdapter? = dialog.callback
                if (callback != null) {
                    callback.onNegativeClick("去福利页领取")
                }
                dialog.dismiss()
            }
            else -> {
                dialog.checked = !dialog.checked
                dialog.refreshCheckState()
            }
        }
    }
}
