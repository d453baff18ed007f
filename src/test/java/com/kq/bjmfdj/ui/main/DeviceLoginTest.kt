/*
 * Checks that a stored token the server rejects makes MainActivity fall back to a device login.
 * Setup runs inside the test: an empty preferences cache, the server created and a fixed
 * ANDROID_ID. Preferences then mark the install as recorded and hold the dropped token, and
 * LoginManager is reset to None. The loop idles the main looper until LoginManager reports
 * DevLogin or ten seconds pass. After that the new token must be 32 characters long and the My
 * tab's user name empty.
 */
package com.kq.bjmfdj.ui.main

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.remote.ApiServerTest
import app.welfare.factory.LoginEvent
import com.kq.bjmfdj.R
import com.kq.bjmfdj.utils.UserSPUtils
import login.LoginManager
import org.junit.Assert.assertEquals
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.PrefsStore

@RunWith(RobolectricTestRunner::class)
class DeviceLoginTest {
    @get:Rule
    val screens = Screens()

    @Test
    fun aTokenTheServerNoLongerAcceptsLeadsToTheDeviceLogin() {
        PrefsStore.cache.clear() // a new process
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        // a later start, with a token the server has dropped
        PrefsStore("").prefs.edit().putBoolean("recode_install", true).putString("saveUserToken", "dropped").apply()
        LoginManager.instance.setLogin(LoginEvent.None)

        val main = screens.start(MainActivity::class.java).get()
        val end = System.currentTimeMillis() + 10_000
        // Same polling as Screens.await, with its own failure message; requests finish on other
        // threads, so the looper is idled between checks.
        while (LoginManager.instance.login != LoginEvent.DevLogin) {
            check(System.currentTimeMillis() < end) { "no device login" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        val token = UserSPUtils.getToken()
        // Kotlin's assert only fires when the JVM runs with assertions enabled; its message is the
        // token itself.
        assert(token.length == 32) { token }
        // the guest account shows no user on the My tab
        assertEquals("", main.findViewById<TextView>(R.id.tv_user_name).text.toString())
    }
}
