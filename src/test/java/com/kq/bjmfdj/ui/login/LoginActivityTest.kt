/*
 * Drives a full phone login through real screens against ApiServerTest.server. The My tab's header
 * opens LoginActivity, and the form first rejects an empty number. It then requests a code,
 * refuses to send until the agreement dialog is confirmed, rejects a code off by one and finally
 * accepts the code the server recorded. phone() runs before each test so the preferences cache is
 * empty, the server object exists and the device has a fixed ANDROID_ID. The test ends by bringing
 * MainActivity back and waiting for the My tab to show the user.
 */
package com.kq.bjmfdj.ui.login

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.dialog2.AgreementDialog
import app.remote.ApiServerTest
import app.welfare.factory.LoginEvent
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.utils.edit.CustomizeEditText
import login.LoginManager
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.PrefsStore

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @get:Rule
    val screens = Screens()

    @Before
    fun phone() {
        PrefsStore.cache.clear() // each test is a new process
        // The value is read only for the effect of reading it, so the server object exists before
        // any screen starts.
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        // A fixed ANDROID_ID gives every run the same device identity.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    private fun await(condition: () -> Boolean) = screens.await(condition)

    /**
     * Idling the main looper after the click runs whatever the click posted, so the next step sees
     * its result.
     */
    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(activity: Activity, id: Int, text: String) =
        activity.findViewById<CustomizeEditText>(id).cusEditText.setText(text)

    @Test
    fun phoneLoginFromTheMyTabShowsTheUser() {
        val screen = screens.start(MainActivity::class.java)
        val main = screen.get()
        click(main, R.id.tab_my)
        click(main, R.id.header_text)
        // The intent the header click started is handed to a real LoginActivity. The main screen
        // is then paused and stopped as it would be underneath it, so restart().resume() later
        // takes it through onRestart and onResume.
        val login = screens.start(LoginActivity::class.java, shadowOf(main).nextStartedActivity).get()
        screen.pause().stop()
        click(login, R.id.tv_other_login)

        click(login, R.id.tv_login) // no phone number
        // The toast must equal the app's own string resource, so a change of wording in the
        // strings still passes.
        assertEquals(login.getString(R.string.str_please_enter_right_phone), ShadowToast.getTextOfLatestToast())
        val phone = "13900001111"
        type(login, R.id.et_phone, phone)
        login.findViewById<CustomizeEditText>(R.id.et_code).rightTv.performClick()
        // The code request finishes on another thread, so the test waits until the server has
        // recorded a code for this number.
        await { ApiServerTest.server.sentCode(phone) != null }
        val code = ApiServerTest.server.sentCode(phone)
        // Worked example: a recorded code of 123456 becomes 123457, and 999999 wraps to 000000 by
        // the modulo, so the typed code is six digits and never the right one.
        type(login, R.id.et_code, "%06d".format((code.toInt() + 1) % 1000000))

        click(login, R.id.tv_login) // the agreement is not ticked
        // With the agreement not ticked, the login tap shows an AgreementDialog instead of logging
        // in; after its confirm button the next tap goes on to the server.
        val dialog = ShadowDialog.getLatestDialog() as AgreementDialog
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        click(login, R.id.tv_login) // a wrong code
        await { ShadowToast.getTextOfLatestToast() == "验证码错误" }

        type(login, R.id.et_code, code)
        click(login, R.id.tv_login)
        // A successful login finishes LoginActivity, and LoginManager then holds UserLogin.
        await { login.isFinishing }
        assertEquals(LoginEvent.UserLogin, LoginManager.instance.login)
        // back on the My tab, it shows the user that the server knows by the stored token
        screen.restart().resume()
        // Text starting with ID: only appears once the user data has arrived, so the wait covers
        // the request the resumed screen makes.
        await { main.findViewById<TextView>(R.id.tv_user_info).text.startsWith("ID:") }
        assertTrue(main.findViewById<TextView>(R.id.tv_user_name).text.startsWith("用户"))
    }
}
