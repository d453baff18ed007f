package ads

import android.app.Activity
import com.bytedance.sdk.nov.api.NovRewardAdResult
import com.bytedance.sdk.nov.api.iface.INovUnlockListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager
import com.kq.bjmfdj.api.GnTimeCalcAndDone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A novel page unlocked with a reward video: the shown ad's eCPM reaches the reader, and reading time resumes when it closes. */
@RunWith(RobolectricTestRunner::class)
class AdShowListenerTest {

    /**
     * A minimal reward ad whose mediation manager reports the given eCPM as the shown one.
     */
    private fun rewardAd(ecpm: String) = object : TTRewardVideoAd {
        override fun getMediationManager() = object : MediationAdManager {
            override fun getShowEcpm() = object : MediationAdEcpmInfo {
                override fun getEcpm() = ecpm
            }

            override fun destroy() {}
        }

        override fun setRewardAdInteractionListener(listener: TTRewardVideoAd.RewardAdInteractionListener?) {}
        override fun showRewardVideoAd(activity: Activity?) {}
    }

    @Test
    fun shownRewardAdReportsEcpmAndCloseResumesReadingTime() {
        // each test is a new process: reading time starts as a new tracker, paused and empty
        TimeTracker.getInstance().apply { paused = true; startedAt = -1L; elapsedSec = 0L }
        val shown = ArrayList<String>()
        val callback = object : INovUnlockListener.CustomAdCallback {
            override fun onShow(ecpm: String) {
                shown.add(ecpm)
            }

            override fun onRewardVerify(result: NovRewardAdResult) {}
        }
        // a fresh tracker: a test before may have left a reader's content page counting
        TimeTracker.getInstance().apply { pause(); elapsedSec = 0 }
        val listener = AdShowListener(callback)
        // Objects that are not reward ads are ignored, so shown stays empty here.
        listener.onShow("not a reward video")
        // Only the reward ad's eCPM reaches the callback.
        listener.onShow(rewardAd("1500"))
        assertEquals(listOf("1500"), shown)

        val tracker = TimeTracker.getInstance()
        // the tracker is the app's one: earlier tests' players may have left it running
        tracker.pause()
        tracker.elapsedSec = 0
        assertTrue(tracker.paused)
        // This ticker's total seconds are what the tracker measures elapsed time against.
        val ticker = GnTimeCalcAndDone.instance
        // The close happens at 100 s, and the pause at 130 s should count 30.
        ticker.mTotalSec = 100
        // Closing the ad resumes the tracker that was paused while it showed.
        listener.onClose()
        assertFalse(tracker.paused)
        ticker.mTotalSec = 130
        tracker.pause()
        // Only the 30 s between the close and the pause are counted.
        assertEquals(30L, tracker.elapsedSec)
    }
}
