/*
 * Relays withdraw dialog callbacks back to InComeFragment. The negative button requests a load
 * task typed by tab ("1" for tab 1, else "2"), and accept passes a Boolean on to the fragment's
 * loading dialog.
 */
package app.income

import ads.RewardCallback
import app.callback4.DeviceIdProvider
import app.dialog2.TaskListener
import app.remote.ViewModelHolder
import com.kq.bjmfdj.ui.income.InComeFragment

class WithdrawRequestListener(
    @JvmField val fragment: InComeFragment,
) : RewardCallback, TaskListener {


    override fun onPositiveClick(positive: String) {
    }

    override fun onNegativeClick(negative: String) {
        val type = if (fragment.tabIndex == 1) "1" else "2"
        ViewModelHolder.viewModel.getLoadTask(
            type,
            DeviceIdProvider(26)
        )
    }

    override fun accept(data: Any?) {
        InComeFragment.showLoadingDialog(fragment, data as Boolean)
    }
}
