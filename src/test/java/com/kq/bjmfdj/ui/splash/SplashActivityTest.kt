/*
 * Covers the two ways SplashActivity leaves when the preferences cache is empty. On first start it
 * shows PrivacyDialog and starts nothing until the agreeing button is tapped; then it starts
 * MainActivity and finishes. Once the agreement flag is stored, it shows no dialog and goes
 * straight to MainActivity. start() opens the screen and idles the main looper so anything posted
 * during start-up has run. nextScreen drains the started intents, skips GnOpenAdActivity and
 * returns the first other class name, or null.
 */
package com.kq.bjmfdj.ui.splash

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import app.dialog2.PrivacyDialog
import app.remote.ApiServerTest
import com.kq.bjmfdj.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import util.PrefsStore

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @get:Rule
    val screens = Screens()

    @Before
    fun freshPhone() {
        PrefsStore.cache.clear() // each test is a new process
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
    }

    private fun start(): Activity = screens.start(SplashActivity::class.java).get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /** The screen started under the open-screen ad that covers it (OpenScreenAdTest). */
    private fun nextScreen(activity: Activity): String? = generateSequence { shadowOf(activity).nextStartedActivity }
        .map { it.component?.className }.firstOrNull { it != "com.kq.bjmfdj.gnsdk.GnOpenAdActivity" }

    @Test
    fun firstStartShowsConsentAndAgreeingOpensMain() {
        val activity = start()
        val dialog = ShadowDialog.getLatestDialog() as PrivacyDialog
        assertTrue(dialog.isShowing)
        // While the dialog is up, no screen other than the ad screen has been started.
        assertNull(nextScreen(activity))
        dialog.findViewById<View>(R.id.btn_negative).performClick() // "同意"
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.kq.bjmfdj.ui.main.MainActivity", nextScreen(activity))
        // Agreeing also finishes the splash screen, so back does not return to it.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun startAfterAgreeingGoesStraightToMain() {
        // Written before start(), so the screen reads the flag as a later start would.
        PrefsStore.getInstance("").prefs.edit().putBoolean("preference_agreement_shown", true).apply()
        val activity = start()
        // getLatestDialog() is null because no dialog has been created in this test.
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals("com.kq.bjmfdj.ui.main.MainActivity", nextScreen(activity))
    }
}
