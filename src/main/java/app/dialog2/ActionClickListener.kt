/*
 * Handles taps in a WelfareRewardDialog, with kind choosing the action: 0 and 2 dismiss, while 1
 * opens the income screen from the owner's fragment and then dismisses.
 */
package app.dialog2

import android.view.View
import app.callback4.DeviceIdProvider
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.income.InComeActivity

class ActionClickListener(private val owner: WelfareRewardDialog,private val kind:Int): View.OnClickListener{
    override fun onClick(it: View) {
        when (kind) {
            0 -> {
                owner.dismiss()
            }
            1 -> {
                val welfareType = InComeActivity.DEFAULT_TYPE
                DeviceIdProvider.startIncomeActivity(owner.mFragment.requireActivity())
                owner.dismiss()
            }
            2 -> {
                owner.dismiss()
            }
            else -> {
                // Hides the ad container and the close image but leaves the dialog open.
                owner.adContainer?.setVisibility(View.GONE)
                owner.findViewById<View>(R.id.close_img).setVisibility(View.GONE)
            }
        }
    }
}
