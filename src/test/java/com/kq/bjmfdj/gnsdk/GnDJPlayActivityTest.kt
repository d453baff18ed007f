/*
 * Drives the drama player end to end under Robolectric against the stub server, with the drama SDK
 * initialised before each test. The Screens rule starts the activities. Each test opens
 * GnDJPlayActivity the way a theater row does: it hands a LinkItem to AppServices and starts the
 * intent the app launched. The tests then tap text and views as a user would and check what the
 * screen shows. Follow and history state is checked through the SDK's own lists, read by sdkList.
 * Asynchronous work is waited for with await, which advances the main looper until a condition
 * holds or 10 s pass.
 */
package com.kq.bjmfdj.gnsdk

import ads.AppServices
import ads.TeenagerModeController
import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.callback.OnItemClickCallback
import app.crash.util.AppUtils
import app.remote.ApiServerTest
import app.remote.GoldTaskHelper
import app.remote.LinkItem
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.djx.model.DJXOthers
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.RecommendBean
import com.kq.bjmfdj.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Watching dramas: the theater's and the home feed's taps, the player, its sheet, speed, follow and like. */
@RunWith(RobolectricTestRunner::class)
class GnDJPlayActivityTest {
    @get:Rule
    val screens = Screens()

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun agreed() {
        // The server is referenced before any screen starts, and its value is not used here.
        ApiServerTest.server
        // Every test runs with the same fixed device id.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        // Initialised before any test opens the player or queries DJXSdk.service().
        DJXSdk.init(app, TeenagerModeController(0))
    }

    private fun await(condition: () -> Boolean) {
        // A 10 s wall-clock deadline, after which check throws with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Advances the looper's clock 20 ms, then sleeps 10 ms of real time so that other
            // threads can post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    private fun texts(view: View): List<TextView> = when {
        // A hidden or gone view drops its whole subtree; only the view's own visibility is
        // checked, not its ancestors above root.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view)
        // Depth-first in child order, so tap's first() picks the earliest match in the layout.
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(root: View, text: String) = texts(root).any { it.text.toString() == text }

    /** Taps the view showing text, as a finger does: on its nearest clickable ancestor. */
    private fun tap(root: View, text: String) {
        val view: View = texts(root).first { it.text.toString() == text }
        // The walk starts at the TextView itself, and first throws NoSuchElementException if no
        // view up the chain is clickable.
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity the program started last, from the screen on top (or the application). */
    private fun started(from: Activity) = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /**
     * Throws if no dialog has been shown yet.
     */
    private fun dialog() = ShadowDialog.getLatestDialog().window!!.decorView

    /** A theater row's tap, as TheaterPageListAdapter hands it on; the play screen it starts. */
    private fun playScreenFromTheater(id: Long): ActivityController<GnDJPlayActivity> {
        val theater = screens.start(FragmentActivity::class.java).get()
        // A RecommendBean with only shortplay_id set is all the link carries.
        AppServices.instance.openLink(LinkItem.of(RecommendBean().apply { shortplay_id = id }))
        // Starts the play screen from the intent that the theater or the application launched.
        val screen = screens.start(GnDJPlayActivity::class.java, started(theater))
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun openFromTheater(id: Long): Activity = playScreenFromTheater(id).get()

    private fun sdkList(request: (IDJXService.IDJXCallback<List<DJXDrama>>) -> Unit): List<DJXDrama> {
        var list: List<DJXDrama>? = null
        request(object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>, others: DJXOthers?) { list = data }
            // Any SDK error fails the test with its message.
            override fun onError(error: DJXError) = error(error.msg)
        })
        // The callback may arrive on another thread, so the looper is run until it does.
        await { list != null }
        return list!!
    }

    @Test
    fun theaterTapPlaysEpisodeOneAndTheHistoryKeepsIt() {
        val root = openFromTheater(1001).window.decorView
        assertEquals(true, shows(root, "龙王归来"))
        assertEquals(true, shows(root, "第1集 / 全80集"))
        val history = sdkList { DJXSdk.service().getDramaHistory(1, 20, it) }
        // The newest history entry must be drama 1001 at episode 1, compared as one pair.
        assertEquals(1001L to 1, history[0].id to history[0].index)
    }

    @Test
    fun episodeSheetShowsTheSynopsisAndPlaysThePickedEpisode() {
        val activity = openFromTheater(1002)
        activity.findViewById<View>(R.id.tv_play_text).performClick()
        // Waits for a dialog that shows the synopsis, not just any dialog.
        await { ShadowDialog.getLatestDialog() != null && shows(dialog(), "被辞退的保安一夜之间成了公司最大股东。") }
        tap(dialog(), "选集")
        await { texts(dialog()).any { it.text.toString() == "4" } }
        tap(dialog(), "4")
        assertEquals(true, shows(activity.window.decorView, "第4集 / 全60集"))
    }

    @Test
    fun theScreenTurnsWhileTheEpisodeSheetShows() {
        val screen = playScreenFromTheater(1002)
        screen.get().findViewById<View>(R.id.tv_play_text).performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true }
        // recreate runs the configuration-change path while the sheet is open.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, shows(screen.get().window.decorView, "逆风翻盘"))
        // the sheet opens again on the new screen
        screen.get().findViewById<View>(R.id.tv_play_text).performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true && shows(dialog(), "被辞退的保安一夜之间成了公司最大股东。") }
    }

    @Test
    fun lockedEpisodeUnlocksAfterTheRewardAdForTheConfigsCount() {
        val activity = openFromTheater(1002)
        val root = activity.window.decorView
        // Opens the sheet and picks an episode each time, since picking closes the sheet.
        fun pick(episode: String) {
            activity.findViewById<View>(R.id.tv_play_text).performClick()
            await { ShadowDialog.getLatestDialog()?.isShowing == true && shows(dialog(), "选集") }
            tap(dialog(), "选集")
            await { texts(dialog()).any { it.text.toString() == episode } }
            tap(dialog(), episode)
        }
        // free_num 5: episode 7 waits for an ad
        pick("7")
        assertEquals(true, shows(root, "第7集未解锁"))
        tap(root, "看广告解锁")
        await { shows(dialog(), "激励视频广告") }
        tap(dialog(), "关闭")
        await { shows(root, "播放中 1.0x") }
        // unlock_num 6: the ad opened episodes 7 to 12, not 13
        pick("12")
        assertEquals(true, shows(root, "播放中 1.0x"))
        pick("13")
        assertEquals(true, shows(root, "第13集未解锁"))
    }

    @Test
    fun speedPopupSetsThePlayersSpeed() {
        val activity = openFromTheater(1003)
        activity.findViewById<View>(R.id.ll_share).performClick()
        // The speed popup is read from AppUtils' static field.
        val popup = AppUtils.speedPanel!!.contentView
        val spec = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        await {
            // The popup is measured and laid out by hand on each poll, so its rows are created
            // before they are searched.
            popup.measure(spec, spec)
            popup.layout(0, 0, 1080, 1080)
            texts(popup).any { it.text.toString() == "2.0x" }
        }
        tap(popup, "2.0x")
        assertEquals(true, shows(activity.window.decorView, "播放中 2.0x"))
    }

    @Test
    fun aTapPausesTheEpisodeTheControlsComeBackAndItDoesNotMoveOn() {
        val activity = openFromTheater(1003)
        val root = activity.window.decorView
        OnItemClickCallback().onCallback("3.0") // the speed row: the next episode lasts 20 s
        activity.findViewById<View>(R.id.tv_play_text).performClick()
        await { ShadowDialog.getLatestDialog()?.isShowing == true && shows(dialog(), "选集") }
        tap(dialog(), "选集")
        await { texts(dialog()).any { it.text.toString() == "2" } }
        tap(dialog(), "2")
        val follow = activity.findViewById<View>(R.id.favorite_container)
        // Waits in looper time for the controls to hide.
        await { follow.visibility == View.GONE } // the controls hide 4 s in
        tap(root, "播放中 3.0x")
        assertEquals(View.VISIBLE, follow.visibility)
        // Real time passes here, not looper time, before the looper runs what is due.
        Thread.sleep(20_000) // an episode's whole 20 s
        shadowOf(Looper.getMainLooper()).idle()
        // Still on episode 2 and paused, so the pause kept the player from moving on.
        assertEquals(true, shows(root, "第2集 / 全72集") && shows(root, "已暂停 3.0x"))
        tap(root, "已暂停 3.0x")
        assertEquals(true, shows(root, "播放中 3.0x"))
    }

    @Test
    fun followAndLikeChangeStateAndReachTheServer() {
        var token: String? = null
        // Waits until requestCode's callback delivers a token before the player opens.
        GnThePostViewModel().requestCode("watcher", screens.start(FragmentActivity::class.java).get(), false) { token = it }
        await { token != null }
        val activity = openFromTheater(1004)
        activity.findViewById<View>(R.id.iv_favorite).performClick()
        // Following adds exactly drama 1004 to the SDK's follow list.
        assertEquals(listOf(1004L), sdkList { DJXSdk.service().getFavorList(1, 20, it) }.map { it.id })
        activity.findViewById<View>(R.id.iv_like).performClick()
        await {
            // The post is fetched again on each poll until the server reports the like.
            runBlocking { GnThePostViewModel().loadDramaPost(1004) }
            GoldTaskHelper.postLiveData.value?.is_like == 1
        }
    }

    @Test
    fun homeFeedTurnsItsDramasAndOpensThem() {
        val main = screens.start(MainActivity::class.java).get()
        main.findViewById<View>(R.id.tab_home).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val root = main.window.decorView
        assertEquals(true, shows(root, "龙王归来"))
        tap(root, "下一部")
        tap(root, "逆风翻盘")
        // The tapped drama's id reaches the play screen's intent as DJFlag_id.
        assertEquals(1002, started(main).getIntExtra("DJFlag_id", 0))
    }
}
