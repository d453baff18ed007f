package com.kq.bjmfdj.ui.story

import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import ads.ContentType
import app.remote.ApiServerTest
import com.bytedance.sdk.djx.utils.HostContext
import com.bytedance.sdk.nov.core.NovCatalogue
import com.bytedance.sdk.nov.core.reader.NovReaderActivity
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The story tab lists the novel SDK's novels; one opens in the reader at its first chapter. */
@RunWith(RobolectricTestRunner::class)
class StoryFragmentTest {
    @get:Rule
    val screens = Screens()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Unlike the other helpers this walks hidden views too; first() fails when no text matches.
     */
    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun text(activity: Activity, text: String) = texts(activity.window.decorView).first { it.text.toString() == text }

    /** The app starts, its story tab lists the six novels and a tap on the title opens the reader. */
    private fun openReader(title: String): ActivityController<NovReaderActivity> {
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        // Set before main starts, so the SDK holds this process's application.
        HostContext.setContext(app) // each test is a new process: the SDK, started once, holds this application
        val main = screens.start(MainActivity::class.java).get()
        idle()
        main.selectTab(ContentType.Story)
        idle()
        val root = main.window.decorView
        // Measure and layout at 1080 by 1920 so the feed binds its rows before they are counted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val feed = main.supportFragmentManager.findFragmentByTag("StoryFragment")!!.requireView().findViewById<RecyclerView>(R.id.djx_feed_rv)
        assertEquals(6, feed.adapter!!.itemCount)
        // the tap lands on the row
        generateSequence<View>(text(main, title)) { it.parent as? View }.first { it.isClickable }.performClick()
        idle()

        val intent = shadowOf(main).nextStartedActivity
        assertEquals(NovReaderActivity::class.java.name, intent.component!!.className)
        return screens.start(NovReaderActivity::class.java, intent).also { idle() }
    }

    @Test
    fun aNovelOfTheStoryTabOpensAtItsFirstChapter() {
        val opened = openReader("少年的远方")
        val reader = opened.get()
        text(reader, "第1章 出发")
        // A found text is proof that it shows; a missing one makes first() fail.
        text(reader, "下一章").performClick()
        text(reader, "第2章 新同桌")

        // back offers the shelf; agreeing puts the novel on it and closes the reader
        reader.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(reader.isFinishing)
        // Destroying the reader is what makes the shelf state below readable.
        opened.pause().stop().destroy() // leaving, the reader tells the app, which stops counting reading time
        assertTrue(NovCatalogue.get().story(5001).isFavorite)
        // Reading stopped on chapter 2, so the saved index is 2, and the novel is on the shelf.
        assertEquals(2, NovCatalogue.get().story(5001).index)
    }

    @Test
    fun aLockedChapterShowsItsTextAfterTheRewardAd() {
        val reader = openReader("星空下的实验室").get()
        fun shows(part: String) = texts(reader.window.decorView).any { it.text.contains(part) }
        // This novel's chapter 2 is locked, so the text is held back until the ad closes.
        text(reader, "下一章").performClick()
        // free 1: chapter 2 shows its title and the locker, not its text
        assertTrue(shows("第2章 镜片") && !shows("三个周末"))
        text(reader, "解锁本章").performClick()
        idle()
        // the reward ad, in its own window over the reader
        val ad = ShadowDialog.getLatestDialog().window!!.decorView
        texts(ad).first { it.text == "激励视频广告" }
        // Closing the reward ad unlocks the chapter; the locker is gone and the text shows.
        texts(ad).first { it.text == "关闭" }.performClick()
        idle()
        assertTrue(shows("三个周末") && !shows("解锁本章"))
    }
}
