/*
 * Tests the teenager-mode password screen. The first test sets the password 1234, which
 * UserSPUtils keeps as the mode value and which brings up a list of three novels. A later splash
 * start is then sent straight to TeenagerManagerActivity, and a wrong password leaves the screen
 * open with a toast. Only the right password clears the mode, opens MainActivity and finishes. The
 * second test recreates the screen as a rotation would, then checks that back finishes it; the
 * setup stores the agreement flag so splash does not stop at the privacy dialog.
 */
package com.kq.bjmfdj.ui.teenager

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.remote.ApiServerTest
import app.remote.LinkItem
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.splash.SplashActivity
import com.kq.bjmfdj.utils.UserSPUtils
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
import util.PrefsStore

@RunWith(RobolectricTestRunner::class)
class TeenagerManagerActivityTest {
    @get:Rule
    val screens = Screens()

    @Before
    fun agreedPhone() {
        PrefsStore.cache.clear()
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        PrefsStore.getInstance("").prefs.edit().putBoolean("preference_agreement_shown", true).apply()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start(): Activity = screens.start(TeenagerManagerActivity::class.java).get().also { idle() }

    /**
     * Sets the code field, taps confirm and idles the main looper so the outcome of the check is
     * visible to the next assertion.
     */
    private fun enter(activity: Activity, code: String) {
        activity.findViewById<EditText>(R.id.code_input).setText(code)
        activity.findViewById<View>(R.id.confirm_button).performClick()
        idle()
    }

    /**
     * Every adapter item is cast to LinkItem, so a row of another type fails the test with a cast
     * error.
     */
    private fun novels(activity: Activity): List<String?> =
        (activity.findViewById<RecyclerView>(R.id.story_list).adapter as TeenagerListAdapter).items.map { (it as LinkItem).title }

    @Test
    fun aPasswordKeepsTheModeOnAcrossRestartsAndOnlyItTurnsItOff() {
        val first = start()
        enter(first, "1234")
        // The stored mode value is the password itself; an empty value means the mode is off, as
        // the end of the test shows.
        assertEquals("1234", UserSPUtils.getTeenagerMode())
        assertEquals(listOf("少年的远方", "星空下的实验室", "龙王少年"), novels(first))

        // a restart of the app opens the teenager screen, its list shown at once
        val splash = screens.start(SplashActivity::class.java).get().also { idle() }
        // With the mode on, splash starts the teenager screen instead of main.
        assertEquals(TeenagerManagerActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        val again = start()
        assertEquals(3, novels(again).size)

        // On the restarted screen the list is shown at once, so this button is tapped before a
        // code can be entered.
        again.findViewById<View>(R.id.list_button).performClick()
        enter(again, "4321")
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(again.isFinishing)
        val input = again.findViewById<EditText>(R.id.code_input)
        // Four delete key presses, one per digit of 4321, empty the field as a user would before
        // retyping.
        repeat(4) { input.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) }
        enter(again, "1234")
        assertEquals("", UserSPUtils.getTeenagerMode())
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
        assertTrue(again.isFinishing)
    }

    @Test
    fun backAfterARotationLeavesThePasswordPage() {
        val controller = screens.start(TeenagerManagerActivity::class.java).also { idle() }
        // recreate() destroys the activity and rebuilds it from its saved state, as a rotation
        // does. get() is read afterwards because it returns the new instance.
        controller.recreate()
        idle()
        val activity = controller.get()
        // Both down and up events are sent, as a real key press would send them.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
