/*
 * Starts MainActivity while the server offers version 1.1.0, clicks through both update dialogs,
 * and checks three things: the installer intent, the downloaded file's text, and that the server
 * recorded the install. The helper shown searches every showing dialog for a TextView with the
 * exact text. await idles the main looper for up to 10 s until a lookup returns non-null. The
 * finally block resets updateVersion to null so that later tests on the shared server see no
 * update.
 */
package app.update

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.remote.ApiServerTest
import com.kq.bjmfdj.Screens
import com.kq.bjmfdj.ui.main.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A newer version on the update server is offered at start, downloaded, and handed to the installer. */
@RunWith(RobolectricTestRunner::class)
class UpgradeManagerTest {
    @get:Rule
    val screens = Screens()

    @Test
    fun newerVersionIsOfferedDownloadedAndInstalled() {
        val server = ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "7c2e9a41d0b35f68")
        server.updateVersion = "1.1.0"
        try {
            screens.start(MainActivity::class.java)
            await { shown("立即更新") }!!.performClick()
            await { shown("立即安装") }!!.performClick()
            // Pops started activities until one carries the APK MIME type; first throws if the
            // queue runs out without one.
            val install = generateSequence { shadowOf(app).nextStartedActivity }
                .first { it.type == "application/vnd.android.package-archive" }
            assertTrue(install.data.toString().endsWith("/bjmfdj/1.1.0.apk"))
            val updater = UpgradeManager.getInstance()
            assertEquals("bjmfdj 1.1.0 (placeholder package)", File(updater.apkPath(updater.newPackageFile!!)).readText())
            // The lambda maps false to null, so await keeps polling until the server lists the
            // install.
            await { if (server.updateInstalls.contains("1.1.0")) true else null }
        } finally {
            server.updateVersion = null
        }
    }

    /** The shown dialogs' view with this text. */
    private fun shown(text: String): View? {
        // Flattens a view tree into the view itself followed by all its descendants, depth first.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())
        return ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { all(it.window!!.decorView) }
            .firstOrNull { it is TextView && it.text.toString() == text }
    }

    /**
     * Returns the first non-null result, or fails with "timed out" after 10 000 ms without one.
     */
    private fun <T> await(find: () -> T?): T? {
        val end = System.currentTimeMillis() + 10_000
        var found = find()
        while (found == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            found = find()
        }
        assertTrue("timed out", found != null)
        return found
    }
}
