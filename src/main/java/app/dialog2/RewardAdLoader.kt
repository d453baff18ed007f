/*
 * Starts a reward video for the current gold task, but only once ready is true. FACTORY builds a
 * single shared instance lazily through ProviderFactory. mFragment is lateinit and must be
 * assigned before showRewardAd runs, because its activity hosts the video.
 */
package app.dialog2

import app.remote.GoldTaskHelper
import app.ads2.AdLoader
import app.ads2.EventHolder
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.ui.welfare.WelfareFragment

class RewardAdLoader {

    lateinit var adManager: AdLoader
    lateinit var adLoader: EventHolder
    lateinit var mFragment: WelfareFragment
    var dialog: WelfareRewardDialog? = null
    var ready: Boolean = false

    fun showRewardAd() {
        if (ready) {
            val currentTask = GoldTaskHelper.goldTaskLive.value as GoldTask<*>?
            if (currentTask != null) {
                adLoader.loadRewardVideo(
                    mFragment.requireActivity(),
                    currentTask.base_ad_id!!,
                    currentTask, 0, 0
                )
            }
        }
    }

    companion object {
        @JvmField
        val FACTORY: Lazy<RewardAdLoader> = lazy(ProviderFactory)
    }
}
