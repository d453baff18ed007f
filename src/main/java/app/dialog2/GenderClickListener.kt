package app.dialog2

import android.view.View
import app.dialog.MessageDialog
import qa.Callback2

/**
 * kind picks the button: 0 only closes, 1 and 2 report a gender through onPositiveClick, any other value
 * reports the skip choice through onNegativeClick.
 */
class GenderClickListener(private val owner: MessageDialog,private val kind:Int):View.OnClickListener{
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }
            1 -> {
                (owner.getPayload() as Callback2?)?.onPositiveClick("男")
                owner.dismiss()
            }
            2 -> {
                (owner.getPayload() as Callback2?)?.onPositiveClick("女")
                owner.dismiss()
            }
            else -> {
                (owner.getPayload() as Callback2?)?.onNegativeClick("暂不选择")
                owner.dismiss()
            }
        }
    }

}
