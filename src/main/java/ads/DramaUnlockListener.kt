/*
 * Handles the DJX SDK's episode unlock flow for the host dialog. unlockFlowStart pauses time
 * tracking and the float helper, then confirms an ad-based unlock. showCustomAd loads a rewarded
 * video whose listeners report back to the SDK. unlockFlowEnd reports success to the host, or
 * steps the player back one episode on failure.
 */
package ads

import app.ads2.EventHolder
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo
import com.bytedance.sdk.djx.model.DJXDramaUnlockMethod
import com.bytedance.sdk.djx.model.DJXUnlockModeType
import app.tasks.NetUtils2
import app.remote.GoldTaskHelper

class DramaUnlockListener(private val host: ActionDialogFragment) : IDJXDramaUnlockListener {
    override fun showCustomAd(drama: DJXDrama, callback: IDJXDramaUnlockListener.CustomAdCallback) {
        val activity = host.activity
        // With no attached activity nothing is loaded, and the SDK callback is never invoked.
        if (activity != null) {
            val loader = EventHolder()
            loader.setCallback(
                DjxAdShowListener(callback),
                DjxRewardCallback(callback)
            )
            loader.loadRewardVideo(activity, "YOUR_DRAMA_REWARD_AD_SLOT_ID")
        }
    }

    override fun unlockFlowEnd(
        drama: DJXDrama,
        status: IDJXDramaUnlockListener.UnlockErrorStatus?,
        extraInfo: Map<String, Any?>?
    ) {
        // A null status means success; the host callback receives the drama id and drama.freeSet.
        if (status == null) {
            host.unlockCallback?.invoke(drama.id, drama.freeSet)
        } else {
            if (DJXSdk.isStartSuccess() && DJXSdk.service() != null) {
                // On failure the widget moves back one episode, but only while the SDK has started
                // and its service is available.
                host.widget?.let { widget->
                    widget.setCurrentDramaIndex(widget.getCurrentDramaIndex()-1)
                }
            }
        }
    }

    override fun unlockFlowStart(
        drama: DJXDrama,
        listenerCallback: IDJXDramaUnlockListener.UnlockCallback,
        extraInfo: Map<String, Any?>?
    ) {
        // The unlock count comes from the global config (unlock_num), and ad is the unlock method.
        val unlockInfo = DJXDramaUnlockInfo(
            drama.id,
            GoldTaskHelper.config.unlock_num,
            DJXDramaUnlockMethod.METHOD_AD,
            false,
            "",
            false,
            DJXUnlockModeType.UNLOCKTYPE_DEFAULT
        )
        TimeTracker.getInstance().pause()
        val floatInfo = NetUtils2.floatHelper
        if (floatInfo != null) {
            floatInfo.onVideoPause()
        }
        listenerCallback.onConfirm(unlockInfo)
    }
}
