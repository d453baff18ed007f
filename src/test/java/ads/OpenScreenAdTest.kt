/*
 * Drives a start from the splash screen into the open-screen ad under Robolectric. startedAd
 * prepares a start past the agreement and runs the splash's queued work. It then checks that the
 * splash launched the ad and the main screen, and starts the ad with that intent. The tests find
 * the ad's views by their exact text.
 */
package ads

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.remote.ApiServerTest
import com.bytedance.sdk.openadsdk.TTAdNative
import com.kq.bjmfdj.gnsdk.GnOpenAdActivity
import com.kq.bjmfdj.ui.splash.SplashActivity
import manager.AdManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.PrefsStore

/** The open-screen ad covers the main screen on a start, until it is skipped; with no ad it closes at once. */
@RunWith(RobolectricTestRunner::class)
class OpenScreenAdTest {
    @get:Rule
    val screens = Screens()

    @After
    fun adsBack() {
        // Restores ads after each test, so a no-ad test does not leak into the next.
        TTAdNative.noAd = false
    }

    private fun startedAd(): GnOpenAdActivity {
        PrefsStore.cache.clear()
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
        // Written before the splash starts, so the splash sees the flag on its first read.
        PrefsStore.getInstance("").prefs.edit().putBoolean("preference_agreement_shown", true).apply()
        val splash = screens.start(SplashActivity::class.java).get()
        // Runs the main looper's queued tasks, so the splash's activity starts have happened
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        // started last, the ad is on top of the main screen
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(GnOpenAdActivity::class.java.name, intent.component!!.className)
        assertEquals("com.kq.bjmfdj.ui.main.MainActivity", shadowOf(splash).nextStartedActivity.component!!.className)
        // Idling again lets the ad activity finish its start work before a test inspects it.
        return screens.start(GnOpenAdActivity::class.java, intent).get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * A depth-first search for the first TextView whose text equals s exactly. It returns null
     * when no view matches.
     */
    private fun text(view: View, s: String): View? = when {
        view is TextView && view.text == s -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { text(view.getChildAt(it), s) }
        else -> null
    }

    @Test
    fun adShowsUntilSkipped() {
        val ad = startedAd()
        val content = ad.findViewById<View>(android.R.id.content)
        // isShown needs the view and all its ancestors visible, so the ad text is really on
        // screen.
        assertTrue(text(content, "开屏广告")!!.isShown)
        assertTrue(AdManager.isShowing())
        assertFalse(ad.isFinishing)
        text(content, "跳过")!!.performClick()
        assertTrue(ad.isFinishing)
        assertFalse(AdManager.isShowing())
    }

    @Test
    fun noAdClosesAtOnce() {
        // Set before startedAd, so the ad activity already sees no ad when it starts.
        TTAdNative.noAd = true
        val ad = startedAd()
        assertTrue(ad.isFinishing)
        assertFalse(AdManager.isShowing())
    }
}
