/*
 * Routes clicks from BindAccountDialog: kind 0 just dismisses, and any other kind invokes the
 * dialog's callback first, then dismisses.
 */
package app.dialog2

import android.view.View

class BindClickListener(
    val dialog: BindAccountDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> dialog.dismiss()
            else -> {
                dialog.callback?.invoke("解绑")
                dialog.dismiss()
            }
        }
    }
}
