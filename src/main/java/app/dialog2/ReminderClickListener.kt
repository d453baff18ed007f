/*
 * Kinds 0 and 1 notify the dialog's callback, if set, before dismissing; any other kind only
 * dismisses.
 */
package app.dialog2

import android.view.View

class ReminderClickListener(
    val dialog: ReminderDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0, 1 -> dialog.callback?.onPositiveClick("提醒")
        }
        dialog.dismiss()
    }
}
