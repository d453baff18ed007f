/*
 * Checks MainActivity's tab bar, its press-back-twice exit and its recreation, against the stub
 * server. shownTab names the one fragment among the five tags that is not hidden. single throws if
 * none or several are shown, and !! fails if a tag is not added yet.
 */
package com.kq.bjmfdj.ui.main

import android.os.Looper
import android.provider.Settings
import android.view.View
import ads.ContentType
import app.remote.ApiServerTest
import com.bytedance.sdk.djx.proguard2.home.NovHomeFragment
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.net.NetMonitor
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val screens = Screens()

    /**
     * All five fragments must be added, since shownTab looks up every tag.
     */
    private val tags = listOf("HomeFragment", "TheaterFragment", "StoryFragment", "WelfareFragment", "MyFragment")

    @Before
    fun phone() {
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
    }

    private fun shownTab(activity: MainActivity): String =
        tags.single { !activity.supportFragmentManager.findFragmentByTag(it)!!.isHidden }

    @Test
    fun tabsSwitchAndBackTwiceLeaves() {
        val activity = screens.start(MainActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idle()
        // The theater tab is shown and selected on start.
        assertEquals("TheaterFragment", shownTab(activity))
        assertTrue(activity.findViewById<View>(R.id.tab_theater).isSelected)

        // The list ends on the theater tab, so each tab is switched to from another one.
        val bar = listOf(R.id.tab_home to "HomeFragment", R.id.tab_welfare to "WelfareFragment",
            R.id.tab_my to "MyFragment", R.id.tab_theater to "TheaterFragment")
        for ((tab, tag) in bar) {
            activity.findViewById<View>(tab).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(tag, shownTab(activity))
            assertTrue(activity.findViewById<View>(tab).isSelected)
        }
        // The story tab is off the bar; novel content selects it.
        activity.selectTab(ContentType.Story)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("StoryFragment", shownTab(activity))

        // The first back press only shows the toast and keeps the screen; the second finishes it.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals(activity.getString(R.string.press_again_exit), ShadowToast.getTextOfLatestToast())
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aTurnedMainScreenKeepsItsNovelsAndOnlyItsNewNetworkObserver() {
        // Counted before the screen starts, so any observers left by earlier tests are allowed
        // for.
        val before = NetMonitor.getInstance().countObservers()
        val screen = screens.start(MainActivity::class.java)
        screen.recreate()
        // After recreate only one observer more than before remains, so the first instance's
        // observer is gone.
        assertEquals(before + 1, NetMonitor.getInstance().countObservers())
        // the novels' home page opens stories with the app's reader settings again
        val story = screen.get().supportFragmentManager.findFragmentByTag("StoryFragment")!!
        // The novels' home page sits in StoryFragment's child manager under story_container; the
        // cast fails if another fragment is there.
        val home = story.childFragmentManager.findFragmentById(R.id.story_container) as NovHomeFragment
        assertTrue(home.params.readerConfig != null)
    }
}
