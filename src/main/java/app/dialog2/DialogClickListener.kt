package app.dialog2

import android.view.View

/**
 * Unified click dispatcher.
 *
 * kind 0: negative button -> listener.onNegativeClick(title)
 * other kinds: positive button -> listener.onPositiveClick(buttonText) + dismiss
 */
class DialogClickListener(
    val dialog: PrivacyDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Kind 0 only notifies the listener and leaves the dialog open; every other kind notifies
        // and then dismisses.
        when (kind) {
            0 -> dialog.listener?.onNegativeClick(dialog.title)
            else -> {
                // The listener is called before dismiss so it runs while the dialog is still
                // showing.
                dialog.listener?.onPositiveClick(dialog.buttonText)
                dialog.dismiss()
            }
        }
    }
}
