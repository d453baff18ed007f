package app.countdown

import ads.AppServices
import ads.TeenagerModeController
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.remote.ApiServerTest
import app.remote.GoldTaskHelper
import app.remote.LinkItem
import app.remote.ViewModelHolder
import com.bytedance.sdk.djx.DJXSdk
import com.kq.bjmfdj.R
import app.remote.GoldTaskResult
import com.kq.bjmfdj.data.Duration as WatchTime
import com.kq.bjmfdj.data.RecommendBean
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.gnsdk.GnDJPlayActivity
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.utils.MessageEvent
import com.kq.bjmfdj.utils.UserSPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Gold while watching: the float counts while an episode plays, holds on pause, and the time watched earns the tier. */
@RunWith(RobolectricTestRunner::class)
class GoldFloatTest {
    @get:Rule
    val screens = Screens()

    /**
     * Polls the condition, moving the main looper 50 ms and sleeping 20 ms each round so that
     * network threads can finish; fails after the given number of seconds (15 by default).
     */
    private fun await(seconds: Long = 15, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun playingFillsTheFloatPauseHoldsItAndTheWatchedTierPays() {
        ApiServerTest.server
        // A fresh start: no float attached to an earlier test's screen.
        GoldFloatController.lazyState.value.attached = false
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "9b1e3f0c9b2d4e68")
        DJXSdk.init(app, TeenagerModeController(0))
        val main = screens.start(MainActivity::class.java).get()
        // The device login runs off the main thread; the token appears once it has been stored.
        await { UserSPUtils.getToken().isNotEmpty() }
        EventBus.getDefault().post(MessageEvent(3)) // a user is logged in
        // Task 101 is the watch task that is claimed at the end, and its data must be loaded
        // before the play screen opens.
        await { GoldTaskHelper.task101Data.value != null }

        AppServices.instance.openLink(LinkItem.of(RecommendBean().apply { shortplay_id = 1004 }))
        // openLink starts the play screen from main; the test launches that recorded intent
        // itself.
        val play = screens.start(GnDJPlayActivity::class.java, shadowOf(main).nextStartedActivity)
        val label = play.get().findViewById<TextView>(R.id.tv_customer_name)
        // the float asks for the task list again and holds until the screen shows anew
        val shown = System.currentTimeMillis()
        await { System.currentTimeMillis() - shown > 2000 }
        play.pause().resume()
        val gold = GoldFloatController.lazyState.value.stateLiveData
        // the first tier (6 s, 100 gold) fills in two 3 s steps
        await { gold.value?.progress == 50 }
        play.pause()
        // A 4 s wait is longer than one 3 s step, so progress staying at 50 shows that the paused
        // float does not count.
        Thread.sleep(4000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(50, gold.value!!.progress)
        play.resume()
        // once full it can be claimed
        await { label.text.toString() == "立即领取" }
        assertEquals(100, gold.value!!.progress)

        // leaving the screen sends the time watched; the tier it reached pays on the server
        play.stop().destroy()
        val vm = ViewModelHolder.viewModel
        await {
            // The post is sent again on every round because the watched time may not have reached
            // the server yet.
            GoldTaskHelper.runPost(vm) // today's watch time (getDuration)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            ((GoldTaskHelper.durationLive.value as WatchTime?)?.user_duration ?: 0) >= 6
        }
        val results = mutableListOf<GoldTaskResult>()
        GoldTaskHelper.runWithCallback(101, vm) { results.add(it as GoldTaskResult) }
        await { results.isNotEmpty() }
        assertTrue(results[0].success)
        GoldTaskHelper.runDoubleModel(vm)
        // The device login's starting 3000 coins plus the tier's 100 gold give 3100.
        await { (GoldTaskHelper.userInfo.value as UserInfoEntity?)?.coin == 3100 }
    }
}
