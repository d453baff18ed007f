/*
 * Handles ExtraListAdapter clicks by code: 0 calls onPositiveClick and 1 calls onNegativeClick,
 * each with a fixed label, and any other code only dismisses. Callbacks run before dismiss, and a
 * null callback only skips the notification.
 */
package app.dialog2

import android.view.View
import app.delegate.DispatchAdapter

class DialogClickListener4(private val dialog: ExtraListAdapter,private val type: Int): View.OnClickListener   {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val callback: DispatchAdapter? = dialog.callback
                callback?.onPositiveClick("1抽")
                dialog.dismiss()
            }
            1 -> {
                val callback: DispatchAdapter? = dialog.callback
                callback?.onNegativeClick("5抽")
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
