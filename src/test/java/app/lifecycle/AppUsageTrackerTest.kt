package app.lifecycle

import android.os.Looper
import android.provider.Settings
import app.crash.util.AppUtils
import app.remote.ApiServerTest
import com.kq.bjmfdj.Screens
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.utils.UserSPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import util.PrefsStore

/** Using the app and leaving it reports its use to the server; the install is reported on the first start only. */
@RunWith(RobolectricTestRunner::class)
class AppUsageTrackerTest {
    @get:Rule
    val screens = Screens()

    /**
     * The rule's await runs the main looper until the condition holds.
     */
    private fun await(condition: () -> Boolean) = screens.await(condition)

    @Test
    fun leavingReportsTheUseAndTheInstallOnce() {
        val server = ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "usage-tracker")
        // a new process: no preferences kept from an earlier test's application (given back after)
        val kept = HashMap(PrefsStore.cache)
        PrefsStore.cache.clear()
        try {
            // the user agreed to the privacy terms on the splash screen
            PrefsStore.getInstance("").prefs.edit().putBoolean("preference_agreement_shown", true).apply()
            val code = AppUtils.getUserCode(app)
            // The server holds every test's reports; this keeps only those that carry this run's
            // user code.
            fun logs(name: String) = server.reports(name).filter { it.get("code").asString == code }

            val first = screens.start(MainActivity::class.java)
            // The install has been recorded once this flag is set.
            await { UserSPUtils.isRecodeInstall() }
            // a while of use (the tracker times it by the wall clock), then the app goes to the background
            Thread.sleep(1000)
            first.pause().stop()
            await { logs("adduselog").isNotEmpty() }
            // After the 1000 ms sleep, the reported duration must be at least 1.
            assertTrue(logs("adduselog").last().get("duration").asString.toLong() >= 1)

            // the next start logs the device in and does not report the install again
            first.destroy()
            screens.start(MainActivity::class.java)
            await { UserSPUtils.getToken().isNotEmpty() }
            // There are two starts but only one install report.
            assertEquals(1, logs("addinstalllog").size)
        } finally {
            // The preferences this test replaced are put back for the tests that follow.
            PrefsStore.cache.clear()
            PrefsStore.cache.putAll(kept)
        }
    }
}
