package com.kq.bjmfdj.ui.welfare

import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.dialog2.ExtraListAdapter
import app.dialog2.RewardDialog
import app.helper.CalendarConstants
import app.remote.ApiServerTest
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.remote.submitGoldTask
import app.welfare.GetStatus
import app.welfare.MealTaskTracker
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask103
import com.kq.bjmfdj.data.GoldTask104
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.ui.login.LoginActivity
import com.kq.bjmfdj.ui.login.LoginViewModel
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.norsaVik.NorsaVikFragment
import com.kq.bjmfdj.utils.MessageEvent
import com.kq.bjmfdj.utils.UserSPUtils
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.kq.bjmfdj.CalendarStandIn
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
import java.time.Clock
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** The welfare tab against the stand-in server, opened from the main screen's tab bar. */
@RunWith(RobolectricTestRunner::class)
class WelfareFragmentTest {
    @get:Rule
    val screens = Screens()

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
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, device)
        val activity = screens.start(MainActivity::class.java).get()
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
    fun tabShowsTasksAndGoldAndLoggedOutTapOpensLogin() {
        val fragment = welfareTab("5a1e3f0c9b2d4e70", false)
        val b = fragment.binding!!
        assertEquals("签到领金币", b.layoutDailyWelfare.tvQdAward.text.toString())
        assertEquals(View.VISIBLE, b.layoutDailyWelfare.clLucky.visibility)
        b.layoutDailyWelfare.tvQdGet.performClick()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun cardFlipShowsTheCardsCoins() {
        val fragment = welfareTab("5a1e3f0c9b2d4e72", true)
        val cards = fragment.binding!!.layoutTurnCard.rvCards
        await { GoldTaskHelper.cardTask.value != null && cards.childCount == 4 }
        // a phone login as the login screen makes it; the My tab then shows the user, whose id goes with a reward video
        val phone = "13900001030"
        val login = LoginViewModel()
        login.sendCode(1, phone)
        await { ApiServerTest.server.sentCode(phone) != null }
        login.login("", phone, ApiServerTest.server.sentCode(phone), fragment.requireActivity(), 1)
        await { login.loginResult.value == true }
        fragment.requireActivity().findViewById<View>(R.id.tab_my).performClick()
        await { ViewModelHolder.viewModel.userAuthState.value?.account == phone }
        fragment.requireActivity().findViewById<View>(R.id.tab_welfare).performClick()
        // the tab's first showing opened the card dialog by itself
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        fun card() = (GoldTaskHelper.cardTask.value!!.detail as GoldTask103).detail!!
        fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it is RewardDialog && it.isShowing } as RewardDialog?
        // a card's units turn for free
        cards.getChildAt(3).performClick()
        await { dialog() != null }
        assertEquals(2, fragment.turnCardAdapter!!.items[3].state)
        assertEquals(103, dialog()!!.goldData!!.base_id)
        dialog()!!.dismiss()
        // a flip without a video leaves the card as it was
        val flip = fragment.binding!!.layoutDailyWelfare.tvFkGet
        flip.performClick()
        await { dialog() != null }
        assertEquals(1, card().units!!.status)
        assertEquals(0, card().tens!!.status)
        // its video (看视频继续翻十位卡) reaches the server from the ad network; the next flip turns the tens
        dialog()!!.findViewById<TextView>(R.id.jinbi_get_money).performClick()
        val asked = GoldTaskHelper.cardTask.value
        closeAd(fragment)
        // after the video the app asks for the card task again; a flip before that answer lands would be overwritten by it
        await { ShadowToast.getTextOfLatestToast() == "获取一次翻卡机会" && dialog() == null && GoldTaskHelper.cardTask.value !== asked }
        flip.performClick()
        await { card().tens!!.status == 1 && dialog() != null }
        assertEquals(card().units!!.coin + 10 * card().tens!!.coin, (GoldTaskHelper.cardTask.value!!.detail as GoldTask103).schedule)
    }

    @Test
    fun bonusCardBoughtWhileTheBalanceAllows() {
        val fragment = welfareTab("5a1e3f0c9b2d4e74", true)
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        val buy = fragment.binding!!.layoutAdditionCard.tvBuyFirst
        await { buy.hasOnClickListeners() }
        // The new user's 0.30 pays the 0.20 card once.
        buy.performClick()
        val exchange = ShadowDialog.getLatestDialog()
        val button = exchange.findViewById<TextView>(R.id.node_tv_exchange_btn_exchange)
        assertEquals("立即兑换", button.text.toString())
        button.performClick()
        await { ShadowDialog.getLatestDialog() is app.dialog2.BonusCardDialog }
        ShadowDialog.getLatestDialog().dismiss()
        await { (GoldTaskHelper.userInfo.value as UserInfoEntity).amount < 0.2 }
        buy.performClick()
        val again = ShadowDialog.getLatestDialog()
        assertEquals("余额不足", again.findViewById<TextView>(R.id.node_tv_exchange_btn_exchange).text.toString())
    }

    /** Closes the reward video the ad stand-in shows in its own window over the screen. */
    private fun closeAd(fragment: androidx.fragment.app.Fragment) {
        fun ad() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.window?.decorView?.findViewById<android.view.ViewGroup>(android.R.id.content)?.getChildAt(0) as? android.view.ViewGroup
        await { (ad()?.getChildAt(0) as? android.view.ViewGroup)?.childCount == 2 }
        val ad = ad()!!.getChildAt(0) as android.view.ViewGroup
        (0 until ad.childCount).map { ad.getChildAt(it) }.first { (it as? TextView)?.text == "关闭" }.performClick()
    }

    @Test
    fun prizePoolCheckedInOnceADayIsSharedOnTheSeventh() {
        // The server's days: six days ago, then each day up to today.
        val zone = ZoneId.systemDefault()
        fun day(d: Long) { ApiServerTest.server.clock = Clock.fixed(LocalDate.now().minusDays(6 - d).atTime(12, 0).atZone(zone).toInstant(), zone) }
        day(0)
        try {
            val pool = openFromWelfare<com.kq.bjmfdj.ui.welfare.average.AverageTaskFragment>("5a1e3f0c9b2d4e77",
                { GoldTaskHelper.averageTask.value != null }) { it.tvAvGet }
            for (d in 0L..6L) {
                // The next day the page is asked for again (the first day, it has just opened).
                day(d)
                if (d > 0) GoldTaskHelper.submitGoldTask(ViewModelHolder.viewModel, 114)
                await { pool.binding.tvAction.text == "立即打卡" }
                pool.binding.actionButton.performClick()
                // Checked in for the day: the button waits for tomorrow, until the seventh.
                await { pool.binding.tvAction.text == if (d < 6) "已打卡 明日再来" else "立即领取" }
            }
            val before = coin()!!
            pool.binding.actionButton.performClick()
            // The share is paid; the page shows it as claimed when it is asked for again.
            await { GoldTaskHelper.runDoubleModel(ViewModelHolder.viewModel); coin()!! > before }
            GoldTaskHelper.submitGoldTask(ViewModelHolder.viewModel, 114)
            await { pool.binding.tvAction.text == "已领取" }
        } finally {
            ApiServerTest.server.clock = Clock.systemDefaultZone()
        }
    }

    @Test
    fun treasureDrawPaysAndLogs() {
        val treasure = openFromWelfare<com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment>("5a1e3f0c9b2d4e78",
            { GoldTaskHelper.treasureTask.value != null }) { it.clTreasure }
        await { treasure.binding!!.o.clickable }
        treasure.binding!!.x.performClick()
        await { GoldTaskHelper.treasureResult.value != null }
        // The five-draw button: five goods drawn by the server, shown when the grid stops, and logged.
        assertEquals(5, GoldTaskHelper.treasureResult.value!!.size)
        await { (ShadowDialog.getLatestDialog() as? ExtraListAdapter)?.isShowing == true }
        val prizes = ShadowDialog.getLatestDialog() as ExtraListAdapter
        assertEquals(5, prizes.awards.size)
        treasure.binding!!.w.performClick()
        await { treasure.taskAdapter?.adapter?.items?.size == 5 }
        treasure.taskAdapter!!.dismiss()
        // Five more from the prizes' dialog make the day's ten; the next five are refused.
        prizes.findViewById<View>(R.id.iv_five).performClick()
        await { ShadowDialog.getLatestDialog() !== prizes && (ShadowDialog.getLatestDialog() as? ExtraListAdapter)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.iv_five).performClick()
        await { ShadowToast.getTextOfLatestToast() == "今日次数不足" }
    }

    @Test
    fun luckyWheelDrawsSpinToTheirPrizesAndFourPayTheirReward() {
        val wheel = openFromWelfare<com.kq.bjmfdj.ui.welfare.luck.LuckyTaskFragment>("5a1e3f0c9b2d4e79",
            { GoldTaskHelper.luckyTaskInfo.value != null }) { it.clLucky }
        await { wheel.binding.tvGetBnt.text == "当日首次抽奖免费" }
        wheel.binding.tvGetBnt.performClick()
        // The wheel turns, stops and the dialog shows the prize the server drew (goods_id).
        await { (ShadowDialog.getLatestDialog() as? RewardDialog)?.isShowing == true }
        assertEquals("今日剩余抽奖次数：15次", wheel.binding.tvResidueTimes.text.toString())
        // Three more draws, each after a reward video from the prize dialog; each dialog shows its own prize.
        for (draws in 2..4) {
            val shown = ShadowDialog.getLatestDialog() as RewardDialog
            val drawn = (GoldTaskHelper.luckyTaskInfo.value!!.detail as com.kq.bjmfdj.data.GoldTask113).goods_id
            assertEquals(listOf(10, 50, 100, 200, 500, 1000)[drawn - 1].toString(), shown.rollingText!!.text.toString())
            shown.findViewById<View>(R.id.llExtBtn).performClick()
            closeAd(wheel)
            await { wheel.binding.tvTimes.text == "已累计玩${draws}次" && shown.isShowing }
        }
        // Four draws reach the first reward for draws; it is paid once.
        await { wheel.binding.tvReceive.text == "立即领取" }
        val before = coin()!!
        wheel.binding.tvReceive.performClick()
        await { ShadowToast.getTextOfLatestToast() == "恭喜获得100金币" && wheel.binding.tvReceive.text == "未完成" }
        await { GoldTaskHelper.runDoubleModel(ViewModelHolder.viewModel); coin()!! >= before + 100 }
        assertFalse(wheel.binding.tvReceive.isEnabled)
    }

    @Test
    fun appointmentReservedTodayIsClaimedTomorrow() {
        val order = openFromWelfare<com.kq.bjmfdj.ui.welfare.order.OrderTaskFragment>("5a1e3f0c9b2d4e7a",
            { GoldTaskHelper.orderTask.value != null }) { it.clYy }
        await { order.binding.actionButton.text == "立即预约领取" }
        // A phone with no calendar to add the event to: the reminder stays off.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*CalendarConstants.permissions)
        order.binding.tvRemind.performClick()
        assertEquals("提醒我领", order.binding.tvRemind.text.toString())
        // The header action under the button's label: reserved on the server, claimable tomorrow.
        order.binding.tvHeaderAction.performClick()
        await { order.binding.actionButton.text == "明日领取" }
        assertEquals(2, order.step)
        // The next day on the server: 一键领取 pays the reward, and the next appointment can be made.
        ApiServerTest.server.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1))
        try {
            order.refreshData(true)
            await { order.binding.actionButton.text == "一键领取" }
            val before = coin()!!
            order.binding.tvHeaderAction.performClick()
            await { GoldTaskHelper.runDoubleModel(ViewModelHolder.viewModel); coin()!! > before }
            order.refreshData(true)
            await { order.binding.actionButton.text == "立即预约领取" }
        } finally {
            ApiServerTest.server.clock = Clock.systemDefaultZone()
        }
    }

    @Test
    fun mealSubsidyMadeUpOnceADay() {
        // 20:00 on the server: breakfast, lunch and dinner have passed unclaimed, supper is to come.
        val zone = ZoneId.systemDefault()
        ApiServerTest.server.clock = Clock.fixed(LocalDate.now().atTime(20, 0).atZone(zone).toInstant(), zone)
        try {
            val meal = openFromWelfare<NorsaVikFragment>("5a1e3f0c9b2d4e7b",
                { MealTaskTracker.instance.state == GetStatus.CanGetLast }) { it.clFd }
            await { meal.binding.actionText.text == "看视频补领一次补贴" }
            meal.binding.actionText.performClick()
            // The last missed meal (dinner) is made up; the other two stay missed for good.
            await { meal.binding.actionText.text.endsWith("补贴") && meal.binding.actionText.text.contains("后领取") }
            val meals = (GoldTaskHelper.goldData.value!!.detail as GoldTask104).award!!.map { it.status }
            assertEquals(listOf(0, 0, 3, 0), meals)
            // The reminder switch adds a daily event for each meal to the phone's calendar.
            val calendar = Robolectric.setupContentProvider(CalendarStandIn::class.java, "com.android.calendar")
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*CalendarConstants.permissions)
            meal.binding.llRemind.performClick()
            assertEquals(4, calendar.tables["events"]!!.size)
            meal.binding.ivClose.performClick()
            assertTrue(meal.requireActivity().isFinishing)
        } finally {
            ApiServerTest.server.clock = Clock.systemDefaultZone()
        }
    }

    /** Logged in on a new phone: once loaded, the Welfare tab's entry opens its screen; its one fragment. */
    private inline fun <reified T : androidx.fragment.app.Fragment> openFromWelfare(
        device: String, noinline loaded: () -> Boolean, entry: (com.kq.bjmfdj.databinding.LayoutDailyWelfareBinding) -> View
    ): T {
        val fragment = welfareTab(device, true)
        await(loaded)
        entry(fragment.binding!!.layoutDailyWelfare).performClick()
        return started().supportFragmentManager.fragments.single() as T
    }

    /** The screen the program started last, run as the system runs it. */
    private fun started(): androidx.fragment.app.FragmentActivity {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<androidx.fragment.app.FragmentActivity>
        val activity = screens.start(type, intent).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }
}
