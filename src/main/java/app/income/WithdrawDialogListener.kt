/*
 * Handles the buttons and reward result of a withdraw prompt on InComeFragment. The action fixed
 * at construction picks the positive path: 1 shows a cached WithdrawResultDialog, and any other
 * value starts a login for the current tab. WithdrawRequestListener receives the later callbacks.
 * accept either requests the extract status or shows a toast.
 */
package app.income

import ads.AuthHelper
import ads.RewardCallback
import app.crash.util.CrashUtils
import app.dialog2.TaskListener
import app.dialog2.WithdrawResultDialog
import app.helper.CalendarHelper
import app.remote.ViewModelHolder
import com.kq.bjmfdj.ui.income.InComeFragment

class WithdrawDialogListener(
    @JvmField val fragment: InComeFragment,
    @JvmField val action: Int,
) : RewardCallback, TaskListener {

    override fun onPositiveClick(positive: String) {
        when (action) {
            1 -> {
                // The dialog is built once and cached on the fragment, so later clicks reuse it
                // with the same callback. Only isAlipay is reset before each show.
                if (fragment.unusedDialog == null) {
                    fragment.unusedDialog = WithdrawResultDialog(fragment.requireContext()).also {
                        it.mode = 2
                        it.callback = WithdrawRequestListener(fragment)
                    }
                }
                fragment.unusedDialog?.run {
                    isAlipay = fragment.tabIndex == 1
                    refreshByMode()
                }
                fragment.unusedDialog?.show()
            }

            else -> {
                if (fragment.tabIndex == 1) {
                    val mainActivity = CrashUtils.getApplicationInstance().mainActivity
                    // If the application has no main activity, the loginAlipay branch does
                    // nothing.
                    if (mainActivity != null) {
                        AuthHelper.INSTANCE.value.loginAlipay(mainActivity, false, null)
                    }
                } else {
                    AuthHelper.loginWeChat(fragment.requireActivity(), WithdrawRequestListener(fragment))
                }
            }
        }
    }

    override fun onNegativeClick(negative: String) {
    }

    override fun accept(data: Any?) {
        // data must be a non-null Boolean or the cast throws. The true path also needs
        // fragment.userGetMoneyPer to be set, or the !! throws. Tab 1 sends type "1" and any other
        // tab sends "2".
        if (data as Boolean) {
            val type = if (fragment.tabIndex == 1) "1" else "2"
            ViewModelHolder.viewModel.getExtractStatus(fragment.userGetMoneyPer!!.extract_id, type)
            if (fragment.tabIndex == 1) {
                val wechatHelper = fragment.wechatHelper
                wechatHelper.startWeChat(fragment.requireActivity())
            }
        } else {
            CalendarHelper.shared.showToast("请先完成本次小视频观看后，提现金额即可打款给您")
        }
    }
}
