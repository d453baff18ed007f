/*
 * Tests the settings and account screens against the stub server under Robolectric. Each test
 * starts with empty preferences and a fixed device id. phoneLogin logs a phone in through
 * LoginViewModel, using the code the server recorded as sent. Screens are started from the intents
 * the app launched, and checks read views, toasts and the server's state. Where a test changes the
 * server's state, the server is asked directly whether the account or feedback changed.
 */
package com.kq.bjmfdj.ui.setting

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.dialog2.PrivacyDialog
import app.dialog2.VerifyCodeDialog
import app.remote.ApiServerTest
import com.kq.bjmfdj.R
import com.kq.bjmfdj.Screens
import com.kq.bjmfdj.ui.login.LoginViewModel
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.setting.account_safety.AccountSafetyActivity
import com.kq.bjmfdj.ui.setting.feedback.FeedbackActivity
import com.kq.bjmfdj.ui.setting.logout.LogoutActivity
import com.kq.bjmfdj.ui.setting.web.WebActivity
import com.kq.bjmfdj.ui.splash.SplashActivity
import com.kq.bjmfdj.utils.MessageEvent
import com.kq.bjmfdj.utils.UserSPUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import util.PrefsStore

/** Settings, logging out, account deletion, feedback and the agreement pages against the stub server. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val screens = Screens()

    @Before
    fun phone() {
        // Preferences are cleared so that a token saved by an earlier test does not carry over.
        PrefsStore.cache.clear() // each test is a new process
        ApiServerTest.server
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e67")
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    private fun await(condition: () -> Boolean) = screens.await(condition)

    private fun click(view: View) {
        view.performClick()
        // Runs the looper, so work posted by the click is done before the test goes on.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    /** Logs the phone in with the code the server sent, as the login screen does. */
    private fun phoneLogin(phone: String) {
        // A bare activity only serves as the context the login call needs.
        val activity = screens.start(FragmentActivity::class.java).get()
        val vm = LoginViewModel()
        vm.sendCode(1, phone)
        // Waits until the server has recorded a code for this phone.
        await { ApiServerTest.server.sentCode(phone) != null }
        vm.login("", phone, ApiServerTest.server.sentCode(phone), activity, 1)
        await { vm.loginResult.value == true }
    }

    @Test
    fun settingsFromTheMyTabLogOutToALoggedOutMyTab() {
        val screen = screens.start(MainActivity::class.java)
        val main = screen.get()
        click(main.findViewById(R.id.tab_my))
        // The main screen is stopped while the login happens elsewhere, then restarted so the My
        // tab picks up the new user.
        screen.pause().stop()
        phoneLogin("13700001301")
        EventBus.getDefault().post(MessageEvent(3)) // as the login screen tells of its login
        screen.restart().resume()
        await { text(main, R.id.tv_user_name).isNotEmpty() }
        click(main.findViewById(R.id.header_end_icon))
        // Settings is started from the intent the My tab's header icon launched.
        val settings = screens.start(SettingActivity::class.java, shadowOf(main).nextStartedActivity).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("当前版本：1.0.0", text(settings, R.id.version_text))
        val phoneToken = UserSPUtils.getToken()
        val events = mutableListOf<Int>()
        // Collects the what field of every MessageEvent posted during the logout.
        val subscriber = object {
            @Subscribe
            fun onEvent(event: MessageEvent) {
                events.add(event.what)
            }
        }
        EventBus.getDefault().register(subscriber)
        try {
            click(settings.findViewById(R.id.logout_item))
            await { settings.isFinishing }
        } finally {
            // Unregistered in finally, so the subscriber does not outlive this test even if the
            // wait times out.
            EventBus.getDefault().unregister(subscriber)
        }
        assertTrue(events.contains(5))
        // The saved token must differ from the phone login's token afterwards.
        assertNotEquals(phoneToken, UserSPUtils.getToken())
        // the My tab shows no user
        await { text(main, R.id.tv_user_name).isEmpty() }
        assertTrue(main.findViewById<View>(R.id.header_text).isShown)
    }

    @Test
    fun accountDeletionNeedsTheRightCode() {
        val phone = "13700001302"
        phoneLogin(phone)
        val safety = screens.start(AccountSafetyActivity::class.java).get()
        // The account screen shows the phone masked.
        await { text(safety, R.id.account_text) == "137****1302" }
        click(safety.findViewById(R.id.destroy_text))
        val logout = screens.start(LogoutActivity::class.java, shadowOf(safety).nextStartedActivity).get()
        click(logout.findViewById(R.id.confirm_text))
        // The cast fails unless the confirm tap showed the code dialog.
        val dialog = ShadowDialog.getLatestDialog() as VerifyCodeDialog
        val edit = dialog.getCodeEditText()
        // Tapping the field's right text asks for a code to be sent.
        click(edit.rightTv)
        await { ApiServerTest.server.sentCode(phone) != null }
        val code = ApiServerTest.server.sentCode(phone)
        click(dialog.findViewById(R.id.hidden_text)) // the notice is ticked
        // A wrong code one above the real one, wrapped and zero-padded to six digits: 123456
        // becomes 123457, and 999999 becomes 000000.
        edit.cusEditText.setText("%06d".format((code.toInt() + 1) % 1000000))
        // cancel_tv is the button that submits the code here.
        click(dialog.findViewById(R.id.cancel_tv))
        await { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // A wrong code must leave the account on the server.
        assertTrue(ApiServerTest.server.hasAccount(phone))

        edit.cusEditText.setText(code)
        click(dialog.findViewById(R.id.cancel_tv))
        await { logout.isFinishing }
        assertFalse(ApiServerTest.server.hasAccount(phone))
        // The saved token is reset after the deletion.
        assertEquals("", UserSPUtils.getToken())
    }

    @Test
    fun aGuestAccountIsDeletedWithoutACode() {
        val app = RuntimeEnvironment.getApplication()
        // A device id unused by the other tests gives a fresh guest account.
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1e3f0c9b2d4e90")
        screens.start(MainActivity::class.java)
        // Waits for the device login that the main screen starts.
        await { UserSPUtils.getToken().isNotEmpty() }
        val safety = screens.start(AccountSafetyActivity::class.java).get()
        await { text(safety, R.id.info_text) == "游客账号" }
        click(safety.findViewById(R.id.destroy_text))
        val logout = screens.start(LogoutActivity::class.java, shadowOf(safety).nextStartedActivity).get()
        // A guest account has no phone, so the confirm tap deletes the account without any dialog.
        click(logout.findViewById(R.id.confirm_text))
        await { logout.isFinishing }
        assertEquals("", UserSPUtils.getToken())
    }

    @Test
    fun feedbackReachesTheServerAndEmptyIsRefused() {
        phoneLogin("13700001303")
        val screen = screens.start(FeedbackActivity::class.java).get()
        // Feedback is counted before submitting, so entries from other tests do not matter.
        val before = ApiServerTest.server.feedbacks().size
        click(screen.findViewById(R.id.submit_text))
        await { ShadowToast.getTextOfLatestToast() == "请输入反馈内容" }
        // An empty submission must not reach the server.
        assertEquals(before, ApiServerTest.server.feedbacks().size)

        screen.findViewById<TextView>(R.id.content_edit).text = "第二集没有声音"
        click(screen.findViewById(R.id.submit_text))
        await { ApiServerTest.server.feedbacks().size > before }
        assertEquals("第二集没有声音", ApiServerTest.server.feedbacks().last())
    }

    @Test
    fun theConsentsLinkOpensTheServersAgreement() {
        val splash = screens.start(SplashActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idle()
        val consent = (ShadowDialog.getLatestDialog() as PrivacyDialog).findViewById<TextView>(R.id.dialog_privacy_content)
        val words = consent.text as Spanned
        // Finds the clickable span that covers exactly the agreement words and clicks it as a link
        // tap would.
        val link = words.getSpans(0, words.length, ClickableSpan::class.java)
            .first { words.substring(words.getSpanStart(it), words.getSpanEnd(it)) == "用户协议" }
        link.onClick(consent)
        // The web page is started from the intent the link launched, then polled until the
        // server's agreement text loads.
        val page = screens.start(WebActivity::class.java, shadowOf(splash).nextStartedActivity).get()
        await { text(page, R.id.content_text).contains("使用本应用即表示同意本协议") }
    }
}
