/*
 * Drives the income screen, opened as the welfare entry opens it, against the stub server, and
 * checks withdrawal, binding and unbinding an account, and the gold history. phone gives each test
 * its own Android id, clears the app-wide gold and cash-out values and logs that device in, so
 * tests do not see one another's balance. openIncome then starts the income activity from the main
 * screen and waits until the money and the amount list are loaded. Screens the app starts are
 * taken from the starting activity's queue by next and started through the rule. Taps go to a
 * text's nearest clickable ancestor and are followed by idling the main looper.
 */
package com.kq.bjmfdj.ui.income

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callback4.DeviceIdProvider
import app.remote.ApiServerTest
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import com.kq.bjmfdj.data.UserMoney
import com.kq.bjmfdj.ui.income.detail.InComeDetailActivity
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.data.GnThePostViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The income screen as the welfare tab opens it, against the stub server. */
@RunWith(RobolectricTestRunner::class)
class InComeActivityTest {
    @get:Rule
    val screens = Screens()

    /**
     * Set by phone, which every test calls first.
     */
    private lateinit var main: MainActivity

    /**
     * Waits through the rule until the condition holds.
     */
    private fun await(condition: () -> Boolean) = screens.await(condition)

    /** The main screen, logged in as a device of its own (a new user with 3000 gold). */
    private fun phone(id: String) {
        // Read only for the effect of its first access, so the server is up before the app talks
        // to it.
        ApiServerTest.server
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, id)
        // These values are app-wide, so a balance left by an earlier test would satisfy the waits
        // below too soon.
        GoldTaskHelper.userMoneyLive.value = null
        GoldTaskHelper.cashOutLive.value = null
        main = screens.start(MainActivity::class.java).get()
        var token: String? = null
        // The device id also goes in as requestCode's first argument; the callback sets token, and
        // the wait ends once any value arrives.
        GnThePostViewModel().requestCode(id, main, false) { token = it }
        await { token != null }
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Takes the first start the activity asked for; the test fails if that start names a
        // different screen, and the intent, extras included, is passed to the new screen.
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return screens.start(type, intent).get()
    }

    private fun openIncome(): InComeFragment {
        DeviceIdProvider.startIncomeActivity(main)
        // The fragment must exist as soon as the activity is started.
        val fragment = next(main, InComeActivity::class.java).fragment!!
        // Both the balance and at least one amount row must be loaded before a test taps an
        // amount.
        await { fragment.userMoney != null && fragment.adapter.itemCount > 0 }
        return fragment
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun tap(root: View, text: String) {
        // first throws when no shown text matches, which fails the test at the tap.
        val view = views(root).first { it is TextView && it.text.toString() == text && it.isShown }
        generateSequence(view) { it.parent as? View }.first { it.isClickable }.performClick()
        // Idling runs what the click posted, such as a dialog being shown.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The dialog shown most recently, whichever screen it belongs to.
     */
    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** 去绑定 → the Alipay auth page → 同意授权 binds the account on the server. */
    private fun bindAlipay(fragment: InComeFragment) {
        fragment.binding.llAccount.performClick()
        // the user reads the notice a while
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        tap(dialogRoot(), "去绑定")
        // The auth page is taken from the main screen's queue of starts.
        val page = next(main, com.alipay.sdk.auth.H5OpenAuthActivity::class.java)
        tap(page.window.decorView, "同意授权")
        // zfbBound turns true only after the server's answer arrives.
        await { fragment.zfbBound }
    }

    @Test
    fun withdrawIsCheckedThenLowersTheBalance() {
        phone("income-withdraw")
        val fragment = openIncome()
        // With the new user's 3000 gold the balance shows 0.3, so choosing 1.0 and withdrawing
        // ends in the low-balance toast.
        assertEquals("0.3", fragment.binding.tvAmount.text.toString())
        tap(fragment.binding.rvAmount, "1.0")
        fragment.binding.tvAlipay.performClick()
        assertEquals("提现余额不足，快去福利页赚钱", ShadowToast.getTextOfLatestToast())

        // 0.3 fits the balance, so the withdrawal moves on to the account check, which finds no
        // account bound yet.
        tap(fragment.binding.rvAmount, "0.3")
        fragment.binding.tvAlipay.performClick()
        val unbound = ShadowDialog.getLatestDialog()
        assertTrue(unbound.isShowing)
        assertTrue(views(dialogRoot()).any { it is TextView && it.text.toString() == "还未绑定支付宝账号" })
        tap(dialogRoot(), "取消")

        bindAlipay(fragment)
        // With the account bound, the withdrawal waits on a reward check whose callback the test
        // calls directly.
        fragment.binding.tvAlipay.performClick()
        // the reward video was watched to its end
        fragment.presenter.rewardCheckCallback!!.accept(true)
        // All 3000 gold goes on the 0.3 withdrawal, so the balance falls to 0 and shows 0.0.
        await { (GoldTaskHelper.userMoneyLive.value as UserMoney?)?.coin == 0 }
        assertEquals("0.0", fragment.binding.tvAmount.text.toString())
        assertTrue(views(dialogRoot()).any { it is TextView && it.text.toString() == "成功提现0.3元到支付宝" })
    }

    @Test
    fun weChatBindingEndsInTheFailureNoticeWithoutWeChat() {
        phone("income-wechat")
        val fragment = openIncome()
        // Switches to the other payout tab before choosing an amount.
        tap(fragment.binding.root, "微信提现")
        tap(fragment.binding.rvAmount, "0.3")
        fragment.binding.tvWechat.performClick()
        assertTrue(views(dialogRoot()).any { it is TextView && it.text.toString() == "还未绑定微信账号" })
        // Four seconds pass before the bind button is tapped, as in bindAlipay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // no WeChat app on this phone to sign in with
        tap(dialogRoot(), "去绑定")
        // The latest dialog is now the one holding the failure text.
        assertTrue(views(dialogRoot()).any { it is TextView && it.text.toString() == "领取失败" })
    }

    @Test
    fun boundAccountUnbinds() {
        phone("income-unbind")
        // the user the app is logged in as binds Alipay: the main screen's own device login may still replace the
        // token after this phone's, so the binding is made again until the accounts that the app reads show it
        await {
            // The bind's callback is ignored: each round binds again, reloads the money and idles,
            // and the wait ends when the loaded is_zfb is true.
            ViewModelHolder.viewModel.queryUserAuth("1", "alipay-auth-code") { }
            GoldTaskHelper.runLoad(ViewModelHolder.viewModel)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            (GoldTaskHelper.userMoneyLive.value as UserMoney?)?.is_zfb == true
        }
        val fragment = openIncome()
        // The screen must show the bound state from the server before the unbind starts.
        await { fragment.binding.tvBindZfb.text.toString() == "已绑定" }
        tap(fragment.binding.root, "管理账号")
        // tv_skip is looked up by id in the latest dialog; the next tap looks in whatever dialog
        // is latest after this click.
        dialogRoot().findViewById<View>(com.kq.bjmfdj.R.id.tv_skip).performClick()
        tap(dialogRoot(), "解绑")
        // the unbind is in flight: the accounts are asked for again until the server's answer shows it
        await {
            GoldTaskHelper.runLoad(ViewModelHolder.viewModel)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            (GoldTaskHelper.userMoneyLive.value as UserMoney?)?.is_zfb == false
        }
    }

    @Test
    fun historyListsTheGoldLog() {
        phone("income-history")
        val fragment = openIncome()
        fragment.binding.rtvAliAmount.performClick()
        // The history screen is taken from the income activity's queue, not from the main
        // screen's.
        val detail = next(fragment.requireActivity(), InComeDetailActivity::class.java).detailFragment!!
        await { detail.incomeAdapter.items.isNotEmpty() }
        // The first entry of the income list is the new user's gift, under the remark the test
        // names.
        assertEquals("新人红包", detail.incomeAdapter.items[0].remark)
        assertEquals(detail.incomeAdapter, detail.binding.recyclerView.adapter)
        // Switching tabs swaps the list's adapter rather than its items, as the two asserts on the
        // adapter show.
        tap(detail.binding.root, "现金明细")
        assertEquals(detail.expenseAdapter, detail.binding.recyclerView.adapter)
    }
}
