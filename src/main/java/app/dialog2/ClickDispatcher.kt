package app.dialog2

import android.util.Log
import android.view.View
import com.kq.bjmfdj.R

/**
 * Each instance handles one click kind chosen by action; 1 and 4 close the dialog, 2 hides the ad
 * views, 3 loads an upgrade reward ad, 0 toggles the switch, any other value dismisses.
 */
class ClickDispatcher(val owner: SignInDialog, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            1 -> SignInDialog.dismissDialog(owner)
            2 -> { owner.adContainer?.visibility = View.GONE; owner.findViewById<View>(R.id.print_rl).visibility = View.GONE }
            // Nothing happens when goldTask or its upgrade_ad_id is null, so a tap here can do
            // nothing.
            3 -> { owner.goldTask?.let { if (it.upgrade_ad_id != null) { Log.i("dev", "loadRewardAd it.upgrade_ad_id=${it.upgrade_ad_id}"); owner.adPresenter.loadRewardVideo(owner.mFragment.requireActivity(), it.upgrade_ad_id!!, it, 1, 1) } } }
            4 -> SignInDialog.finishDialog(owner)
            0 -> owner.mSwitchRemind.isChecked = !owner.mSwitchRemind.isChecked
            else -> owner.dismiss()
        }
    }
}
