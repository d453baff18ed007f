/*
 * Handles the buttons of the reader's back-press dialog. Both kinds dismiss the dialog and call
 * onFinished, and kind 0, the positive button, calls onShelf first, so the story is shelved before
 * the reader closes.
 */
package ads

import android.content.DialogInterface
import com.bytedance.sdk.nov.api.iface.INovReaderListener

class DialogButtonListener(
    private val backCallback: INovReaderListener.INovBackCallback,
    private val buttonKind: Int
) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface, i: Int) {
        when (buttonKind) {
            0 -> {
                dialogInterface.dismiss()
                backCallback.onShelf()
                backCallback.onFinished()
            }

            else -> {
                dialogInterface.dismiss()
                backCallback.onFinished()
            }
        }
    }
}
