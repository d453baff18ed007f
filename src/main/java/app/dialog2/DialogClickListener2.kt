/*
 * Handles clicks from GoldTaskDialog by kind. Kind 0 dismisses it. Kind 1 starts a reward ad
 * through the shared RewardAdLoader and then dismisses. Any other kind hides the ad container
 * together with the view with id 2131231407, which is the view GoldTaskDialog registers with kind
 * 2.
 */
package app.dialog2

import android.view.View
import app.ads.adapter.AdListenerAdapter
import app.callback3.CallbackRouter
import app.welfare.WelfarePresenter
import app.welfare.factory.AppConfig

class DialogClickListener2(
    val dialog: GoldTaskDialog,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> dialog.dismiss()
            1 -> {
                // Without a login the login screen opens instead, and the dialog stays open.
                if (!(AppConfig.instance.value as AppConfig).requireLogin()) {
                    val vm = WelfarePresenter.lazyInstance
                    val viewModel = vm.value
                    val loader = RewardAdLoader.FACTORY
                    val fragment = viewModel.mFragment
                    val loaderInstance = loader.value
                    // Reuse the reward dialog only when it was built for the same fragment
                    if (loaderInstance.dialog == null || loaderInstance.mFragment != fragment) {
                        val context = fragment.requireContext()
                        val rewardDialog = WelfareRewardDialog(context)
                        rewardDialog.mFragment = fragment
                        loaderInstance.dialog = rewardDialog
                    }
                    // Recorded after the comparison above, so the next click reuses the dialog
                    // only while the fragment stays the same.
                    loaderInstance.mFragment = fragment
                    // The listener and callback router are installed and ready is set before
                    // showRewardAd runs, so they are in place for that call.
                    val adListener = AdListenerAdapter(7, loaderInstance)
                    loaderInstance.adLoader.setCallback(null, adListener)
                    val callback = CallbackRouter(15, loaderInstance)
                    val adHelper = loaderInstance.adManager
                    adHelper.callback = callback
                    loaderInstance.ready = true
                    loaderInstance.showRewardAd()
                    // Dismissing happens only on this logged-in path.
                    dialog.dismiss()
                }
            }
            else -> {
                dialog.adContainer?.visibility = View.GONE
                dialog.findViewById<View>(2131231407).setVisibility(View.GONE)
            }
        }
    }
}
