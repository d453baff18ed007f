package app.dialog2

import android.view.View

/**
 * Kinds 0 and 1 only close the dialog. Kind 2 reports the bind action, and kind 3 confirms the
 * unbind. Every other kind, used as 4, reports the postpone action. Each sends a fixed label to
 * the callback: the unbind confirmation as onNegativeClick (WithdrawRequestListener unbinds there),
 * the bind and postpone actions as onPositiveClick (WithdrawDialogListener signs in there).
 */
class BindButtonListener(
    private val owner: WithdrawResultDialog,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            3 -> {
                owner.callback?.onNegativeClick("解绑")
                owner.dismiss()
            }
            0 -> owner.dismiss()
            1 -> owner.dismiss()
            2 -> {
                owner.callback?.onPositiveClick("去绑定")
                owner.dismiss()
            }
            else -> {
                owner.callback?.onPositiveClick("暂不")
                owner.dismiss()
            }
        }
    }
}
