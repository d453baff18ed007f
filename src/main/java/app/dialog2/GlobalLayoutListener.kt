/*
 * Waits for a view's first layout to learn its width, stores that width on the owning dialog, and
 * then requests an ad sized to it unless the dialog already has one. The type code selects the
 * dialog: 0 is a TreasureBoxDialog, 1 a RewardDialog, and any other code a SignInDialog. Passing a
 * different dialog class throws ClassCastException at the cast.
 */
package app.dialog2

import android.app.Dialog
import android.view.ViewTreeObserver
import android.widget.ImageView

class GlobalLayoutListener(private val view: ImageView,private val dialog: Dialog,private val type:Int): ViewTreeObserver.OnGlobalLayoutListener   {
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                // The listener is removed before anything else, so the work runs on only one
                // layout pass even though global layout fires repeatedly.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val flAdContainerWidth = view.width
                val treasureBoxDialog = dialog as TreasureBoxDialog
                treasureBoxDialog.mode = flAdContainerWidth
                if (!treasureBoxDialog.adShown) {
                    treasureBoxDialog.showAd()
                }
            }
            1 -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val rewardDialog = dialog as RewardDialog
                rewardDialog.adStyle = view.width
                if (!rewardDialog.adLoaded) {
                    val adContainer = rewardDialog.adContainer
                    // Without a container no ad is requested and adLoaded is left as it was.
                    if (adContainer != null) {
                        rewardDialog.clickListenerHolder.loadAd("YOUR_AD_SLOT_ID", rewardDialog.context, adContainer, true, rewardDialog.adStyle)
                    }
                }
            }
            else -> {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val signInDialog = dialog as SignInDialog
                signInDialog.adSize = view.width
                if (!signInDialog.adShown) {
                    val adContainer = signInDialog.adContainer
                    if (adContainer != null) {
                        signInDialog.adManager.loadAd("YOUR_AD_SLOT_ID", signInDialog.mFragment.requireActivity(), adContainer, true, signInDialog.adSize)
                    }
                }
            }
        }
    }
}
