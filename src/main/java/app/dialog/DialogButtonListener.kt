/*
 * Routes an ImageDialog click by index: 0 reports an empty positive result, 1 closes, and any
 * other value runs the dialog's action.
 */
package app.dialog

import android.view.View

class DialogButtonListener(
    private val owner: ImageDialog,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {

        when (type) {
            0 -> owner.listener?.onPositive("")
            1 -> owner.handleClose()
            else -> owner.handleAction()
        }

    }
}
