/*
 * Handles unlock events from the novel SDK for BannerState. A custom-ad request loads a rewarded
 * video whose show and reward listeners report through the SDK's callback. Unlock start pauses
 * TimeTracker, while unlock end only logs its outcome, so nothing in this listener resumes
 * tracking.
 */
package ads

import android.util.Log
import app.ads2.EventHolder
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.nov.api.model.NovPage
import com.bytedance.sdk.nov.api.model.NovStory

class NovUnlockListener(private val host: BannerState) : INovUnlockListener{
    override fun onShowCustomAd(customAdCallback: INovUnlockListener.CustomAdCallback) {
        val activity = host.activity
        val loader = EventHolder()
        loader.setCallback(
            AdShowListener(customAdCallback),
            NovRewardCallback(customAdCallback)
        )
        loader.loadRewardVideo(activity, "YOUR_NOV_REWARD_AD_SLOT_ID")
    }

    override fun onUnlockEnd(
        isSuccess: Boolean,
        status: INovUnlockListener.UnlockErrorStatus?,
        storyInfo: NovStory?,
        pageInfo: NovPage?
    ) {
        Log.d("GnNovImp", "onUnlockEnd isSuccess=$isSuccess status=$status story=$storyInfo, page=$pageInfo")
    }

    override fun onUnlockStart(storyInfo: NovStory, pageInfo: NovPage) {
        Log.d("GnNovImp", "onUnlockStart story=$storyInfo, page=$pageInfo")
        TimeTracker.getInstance().pause()
    }
}
