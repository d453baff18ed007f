/*
 * Every click dismisses the owning BindingStatusDialog. Before that, kind 0 calls onPositiveClick
 * and kinds 5 and 6 call onNegativeClick, each with an empty label, and only when callback is set.
 */
package app.dialog2

import android.view.View

class DialogButtonListener(
    private val owner: BindingStatusDialog,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                owner.callback?.onPositiveClick("")
                owner.dismiss()
            }
            5, 6 -> {
                owner.callback?.onNegativeClick("")
                owner.dismiss()
            }
            else -> owner.dismiss()
        }
    }
}
