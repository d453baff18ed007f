/*
 * Drives the app's ad wrappers under Robolectric and checks what each one puts on screen and which
 * events it records: a reward video in its own dialog, a feed ad inside a given container, and a
 * banner inside the reader's banner view. Every test shares one CardCallback that appends "show"
 * and "close" to the events list, and the assertions compare the order of that list. Setup starts
 * a FragmentActivity through the Screens rule after first touching the shared server. Teardown
 * resets TTAdNative.noAd so that a test which turns ads off does not leak into the next test.
 */
package app.ads2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ads.RewardCallback
import ads.TimeTracker
import app.crypto.SdkUtils
import app.crypto.createBannerView
import app.remote.ApiServerTest
import com.bytedance.sdk.openadsdk.TTAdNative
import com.kq.bjmfdj.R
import manager.AdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The ads the program loads show as placeholders, and their callbacks reach the code that asked. */
@RunWith(RobolectricTestRunner::class)
class AdsShownTest {
    @get:Rule
    val screens = Screens()

    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private val events = ArrayList<String>()
    private val callback = object : CardCallback {
        override fun onShow(ad: Any?) {
            events.add("show")
        }

        override fun onClose() {
            events.add("close")
        }
    }
    private lateinit var main: ActivityController<FragmentActivity>
    private lateinit var activity: FragmentActivity

    @Before
    fun main() {
        // Reading the lazy property starts the server and sets the URL system properties before
        // the activity builds any client.
        ApiServerTest.server
        main = screens.start(FragmentActivity::class.java)
        activity = main.get()
        // Runs the work posted during start-up so that each test begins on a settled screen.
        idle()
    }

    @After
    fun adsBack() {
        TTAdNative.noAd = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Searches depth first for the first TextView whose text equals s exactly. It returns null
     * when nothing matches, so the tests use it both to find a view to click and to prove that a
     * view is gone.
     */
    private fun text(view: View, s: String): View? = when {
        view is TextView && view.text == s -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it), s) }
        else -> null
    }

    @Test
    fun rewardAdShownAndClosedReportsItsReward() {
        val holder = EventHolder()
        holder.setCallback(callback, RewardCallback { events.add("reward $it") })
        holder.loadRewardVideo(activity)
        idle()
        // the ad's own full-screen window, over the screen
        val content = org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(text(content, "激励视频广告")!!.isShown)
        assertTrue(AdManager.isShowing())
        text(content, "关闭")!!.performClick()
        // The single close click yields show, close and then the reward, in that order; "reward
        // true" is the argument RewardCallback received.
        assertEquals(listOf("show", "close", "reward true"), events)
        assertFalse(AdManager.isShowing())
        assertEquals(null, text(content, "激励视频广告"))

        // no ad: the load ends, nothing is shown and no reward comes
        events.clear()
        TTAdNative.noAd = true
        holder.loadRewardVideo(activity)
        idle()
        // With noAd set, close is the only event: neither show nor a reward call reaches the list.
        assertEquals(listOf("close"), events)
    }

    @Test
    fun feedAdFillsItsContainerUntilDisliked() {
        val container = FrameLayout(activity)
        val loader = AdLoader()
        loader.callback = callback
        loader.loadAd("YOUR_AD_SLOT_ID", activity, container, true, 0)
        idle()
        assertTrue(text(container, "信息流广告") != null)
        assertEquals(listOf("show"), events)
        // Clicking × empties the container and adds close after the earlier show.
        text(container, "×")!!.performClick()
        assertEquals(0, container.childCount)
        assertEquals(listOf("show", "close"), events)
    }

    @Test
    fun bannerShowsInTheReaderBannerView() {
        val banner = SdkUtils.createBannerView(activity, "YOUR_BANNER_AD_ID")
        idle()
        // The ad goes into the child with id view_banner_splash, not into the returned view, so
        // the searches start there.
        val slot = banner.findViewById<ViewGroup>(R.id.view_banner_splash)
        assertTrue(text(slot, "横幅广告") != null)
        assertEquals(View.VISIBLE, banner.visibility)
        text(slot, "×")!!.performClick()
        assertEquals(0, slot.childCount)
        // reading time, paused while the banner showed, goes on
        assertFalse(TimeTracker.getInstance().paused)
        TimeTracker.getInstance().pause()
    }
}
