/*
 * Handles taps in a MessageDialog whose payload must be null or a DispatchAdapter. Kind 0 only
 * dismisses, 1 reports the camera choice through onNegativeClick, and other values report the
 * album choice through onPositiveClick.
 */
package app.dialog2

import android.view.View
import app.delegate.DispatchAdapter
import app.dialog.MessageDialog

class PhotoPickClickListener(private val owner: MessageDialog,private val kind:Int): View.OnClickListener {
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }
            1 -> {
                (owner.getPayload() as DispatchAdapter?)?.onNegativeClick("拍照")
                owner.dismiss()
            }
            else -> {
                (owner.getPayload() as DispatchAdapter?)?.onPositiveClick("相册")
                owner.dismiss()
            }
        }
    }

}
