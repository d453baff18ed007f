package dialog

import android.app.Dialog
import android.content.Context
import app.update.UpdateDialogListener

/**
 * The dialog shown while the update package downloads; its listener gets the buttons' taps.
 */
class DownloadDialog(context: Context) : Dialog(context) {
    var clickListener: UpdateDialogListener? = null
}
