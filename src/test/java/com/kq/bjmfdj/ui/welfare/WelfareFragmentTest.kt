package com.kq.bjmfdj.ui.welfare

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.dialog2.RewardDialog
import app.dialog2.SignInDialog
import app.remote.ApiServerTest
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.ui.login.LoginActivity
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.utils.MessageEvent
import com.kq.bjmfdj.utils.UserSPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The welfare tab against the stand-in server, opened from the main screen's tab bar. */
@RunWith(RobolectricTestRunner::class)
class WelfareFragmentTest {

    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    private fun coin() = (GoldTaskHelper.userInfo.value as UserInfoEntity?)?.coin

    /** A new phone (its own device user) on the welfare tab; userLogin as after a phone login. */
    private fun welfareTab(device: String, userLogin: Boolean): WelfareFragment {
        ApiServerTest.server
        // A fresh start: no device login left in flight by an earlier test's activity.
        ViewModelHolder.viewModel.isSubmitting = false
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        await { UserSPUtils.getToken().isNotEmpty() }
        // 3 as after a phone login, 4 as after a device login
        EventBus.getDefault().post(MessageEvent(if (userLogin) 3 else 4))
        activity.findViewById<View>(R.id.tab_welfare).performClick()
        val fragment = activity.mWelfareFragment
        await { fragment.binding!!.layoutDailyWelfare.tvQdAward.text.isNotEmpty() && coin() != null }
        await { fragment.binding!!.tvCoin.text.toString() == coin().toString() }
        return fragment
    }

    @Test
    fun prizePoolJoinsOncePerDay() {
        val fragment = welfareTab("5a1e3f0c9b2d4e77", true)
        await { GoldTaskHelper.averageTask.value != null }
        fragment.binding!!.layoutDailyWelfare.tvAvGet.performClick()
        val pool = started().supportFragmentManager.fragments.single() as com.kq.bjmfdj.ui.welfare.average.AverageTaskFragment
        await { pool.binding.tvAction.text == "立即打卡" }
        pool.binding.actionButton.performClick()
        // Checked in for today: the button waits for tomorrow.
        await { pool.binding.tvAction.text == "已打卡 明日再来" }
    }

    @Test
    fun treasureDrawPaysAndLogs() {
        val fragment = welfareTab("5a1e3f0c9b2d4e78", true)
        await { GoldTaskHelper.treasureTask.value != null }
        fragment.binding!!.layoutDailyWelfare.clTreasure.performClick()
        val treasure = started().supportFragmentManager.fragments.single() as com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment
        await { treasure.binding!!.o.clickable }
        treasure.binding!!.x.performClick()
        await { GoldTaskHelper.treasureResult.value != null }
        // The five-draw button: five goods drawn by the server.
        assertEquals(5, GoldTaskHelper.treasureResult.value!!.size)
    }

    /** The screen the program started last, run as the system runs it. */
    private fun started(): androidx.fragment.app.FragmentActivity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<androidx.fragment.app.FragmentActivity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }
}
