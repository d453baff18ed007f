/*
 * Turns the server's maintenance flag on and opens MainActivity. It then polls the main looper for
 * up to ten seconds until the latest toast equals the maintenance notice joined with the app's
 * check_net string. The screen must not be finishing, and the theater tab must still be visible.
 * The finally block turns maintenance off again, because the same server object is read by the
 * other tests in the process.
 */
package com.kq.bjmfdj.ui.main

import android.os.Looper
import android.provider.Settings
import android.view.View
import app.remote.ApiServerTest
import com.kq.bjmfdj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** With the server in maintenance, the main screen's failed requests bring up the server's notice. */
@RunWith(RobolectricTestRunner::class)
class ServerMaintenanceTest {
    @get:Rule
    val screens = Screens()

    @Test
    fun maintenanceNoticeShowsOverTheMainScreen() {
        val server = ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        server.maintenance = true
        try {
            val activity = screens.start(MainActivity::class.java).get()
            val notice = "服务器维护中" + app.getString(R.string.check_net)
            val end = System.currentTimeMillis() + 10_000
            // Unlike Screens.await, this loop stops quietly at the deadline and leaves it to the
            // assertEquals below to report which toast was last shown.
            while (ShadowToast.getTextOfLatestToast() != notice && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertEquals(notice, ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tab_theater).visibility)
        } finally {
            server.maintenance = false
        }
    }
}
