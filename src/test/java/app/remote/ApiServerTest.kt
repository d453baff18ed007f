/*
 * Exercises the view models' network calls against a StubServer loaded from
 * stubs/server/catalogue.json. The calls covered are device login with user info, an expired
 * token, the daily sign-in, withdrawal to a bound account, category pages and the global config.
 * Each test starts a FragmentActivity, triggers a request, and then waits in await until a
 * callback or a LiveData shows the result. The server lives in the companion object, and other
 * test classes read it so that they get the same URLs.
 */
package app.remote

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.network.ApiClients
import app.update.UpgradeManager
import com.kq.bjmfdj.data.CashOutResult
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask100
import com.kq.bjmfdj.data.UserInfoEntity
import com.kq.bjmfdj.data.UserMoney
import com.kq.bjmfdj.utils.MessageEvent
import com.kq.bjmfdj.utils.UserSPUtils
import java.nio.file.Path
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import com.kq.bjmfdj.Screens
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** The app's request code against the stand-in server, as the screens call it. */
@RunWith(RobolectricTestRunner::class)
class ApiServerTest {
    @get:Rule
    val screens = Screens()

    private lateinit var activity: FragmentActivity
    /**
     * One post view model per test instance; deviceLogin and every task call go through it.
     */
    private val vm = GnThePostViewModel()

    @Before
    fun setUp() {
        server
        activity = screens.start(FragmentActivity::class.java).get()
    }

    /** Runs the main looper until the condition holds (requests finish on other threads). */
    private fun await(condition: () -> Boolean) = screens.await(condition)

    /**
     * Returns the token handed to the callback. The await loop keeps the main looper running so
     * that the callback can fire.
     */
    private fun deviceLogin(code: String): String {
        var token: String? = null
        vm.requestCode(code, activity, false) { token = it }
        await { token != null }
        return token!!
    }

    @Test
    fun deviceLoginUserInfoAndExpiredToken() {
        val token = deviceLogin("device-login")
        assertEquals(token, UserSPUtils.getToken())
        vm.checkCode("", activity, false)
        await { vm.userAuthState.value != null }
        // A newly logged-in device reports 3000 coins, the base that signInOncePerDay later sees
        // grow to 3100.
        assertEquals(3000, vm.userAuthState.value!!.coin)

        val events = mutableListOf<Int>()
        val subscriber = object {
            @Subscribe
            fun onEvent(event: MessageEvent) {
                events.add(event.what)
            }
        }
        EventBus.getDefault().register(subscriber)
        // No 401 within the last 2 s (the earlier tests' requests had no token).
        app.crash.util.CrashUtils.lastUnauthorizedTime = 0L
        UserSPUtils.saveUserToken("expired")
        vm.checkCode("", activity, false)
        // The server rejects the token "expired". The checks below expect the stored token
        // cleared, MessageEvent 6 posted and userAuthState set back to null.
        await { UserSPUtils.getToken().isEmpty() }
        EventBus.getDefault().unregister(subscriber)
        assertTrue(events.contains(6))
        assertEquals(null, vm.userAuthState.value)
    }

    @Test
    fun signInOncePerDay() {
        deviceLogin("device-tasks")
        GoldTaskHelper.runIndexQuery(vm, 100)
        await { (GoldTaskHelper.taskLiveData.value as GoldTask<*>?)?.base_id == 100 }
        // Before the first claim, the sign-in detail's status is 0.
        assertEquals(0, ((GoldTaskHelper.taskLiveData.value as GoldTask<*>).detail as GoldTask100).status)

        val results = mutableListOf<GoldTaskResult>()
        GoldTaskHelper.runWithCallback(100, vm) { results.add(it as GoldTaskResult) }
        await { results.size == 1 }
        GoldTaskHelper.runWithCallback(100, vm) { results.add(it as GoldTaskResult) }
        await { results.size == 2 }
        // Claiming twice on the same day gives success true and then false; the first result
        // reports day 1.
        assertEquals(listOf(true, false), results.map { it.success })
        assertEquals(1, ((results[0].goldData as GoldTask<*>).detail as GoldTask100).day)

        GoldTaskHelper.runDoubleModel(vm)
        // The wait holds until the refreshed userInfo shows 3100 coins, 100 more than the 3000
        // seen at login.
        await { (GoldTaskHelper.userInfo.value as UserInfoEntity?)?.coin == 3100 }
    }

    @Test
    fun withdrawToBoundAccount() {
        deviceLogin("device-money")
        var bound = false
        // The binding result comes back as a Boolean through the callback, and the wait needs it
        // to be true.
        vm.queryUserAuth("1", "alipay-auth-code") { bound = it as Boolean }
        await { bound }
        GoldTaskHelper.runLoad(vm)
        await { (GoldTaskHelper.userMoneyLive.value as UserMoney?)?.is_zfb == true }
        // Floats are compared with a tolerance of 0.001 around 0.3.
        assertEquals(0.3f, (GoldTaskHelper.userMoneyLive.value as UserMoney).amount, 0.001f)

        vm.getExtractStatus(1, "1")
        await { GoldTaskHelper.cashOutLive.value != null }
        assertTrue((GoldTaskHelper.cashOutLive.value as CashOutResult).order_no.isNotEmpty())
        GoldTaskHelper.runLoad(vm)
        // After the cash-out, the reloaded balance has 0 coins and extract option 1 has 0 times
        // left.
        await { (GoldTaskHelper.userMoneyLive.value as UserMoney).coin == 0 }
        assertEquals(0, (GoldTaskHelper.userMoneyLive.value as UserMoney).list!!.first { it.extract_id == 1 }.times)
    }

    @Test
    fun categoryPagesAndRecommendations() {
        val theater = GnTheGetViewModel()
        theater.loadCategories(2, 2, "2")
        await { theater.getCategoryLiveData("2").value != null }
        // The LiveData keyed by "2" holds a Result; getOrThrow turns a failed load into a test
        // error.
        val page = theater.getCategoryLiveData("2").value!!.getOrThrow()
        assertEquals(listOf("离婚后他追悔莫及", "宫墙柳"), page.map { it.title })

        theater.requestCategories("hot", false)
        await { theater.getCategoryLiveData("hot").value != null }
        val hot = theater.getCategoryLiveData("hot").value!!.getOrThrow()
        assertEquals(8, hot.size)
        assertEquals("总裁的契约甜妻", hot.first().title)
    }

    @Test
    fun eachTaskReachesTheLiveDataOfItsBaseId() {
        deviceLogin("device-task-routes")
        GoldTaskHelper.runIndexQuery(vm, 100)
        GoldTaskHelper.runIndexQuery(vm, 108)
        // Both requests are in flight at once. The wait needs both values, so each base id must
        // land in its own LiveData without overwriting the other.
        await { GoldTaskHelper.signInLive.value != null && GoldTaskHelper.task108Data.value != null }
        assertEquals(100, GoldTaskHelper.signInLive.value!!.base_id)
        assertEquals(108, GoldTaskHelper.task108Data.value!!.base_id)
    }

    @Test
    fun globalConfigReachesGoldTaskHelper() {
        val defaults = GoldTaskHelper.config
        // runBlocking waits for the suspend call to finish before the check.
        runBlocking { DualViewModelFlowLambda(vm, vm) }
        // !== compares references, so the config object must have been replaced, not merely kept
        // equal.
        assertTrue(GoldTaskHelper.config !== defaults)
    }

    companion object {
        /** One server per test run, on a free port of this machine; the app and the ad stand-in are pointed at it. */
        val server: StubServer by lazy {
            StubServer.start(0, Path.of("stubs/server/catalogue.json")).also {
                // The properties are set inside also, before the lazy value is returned, so any
                // code that reads them after touching server sees this server's address.
                System.setProperty(ApiClients.BASE_URL_PROPERTY, it.baseUrl())
                // The update manager gets the same base URL with its trailing slash removed.
                System.setProperty(UpgradeManager.URL_PROPERTY, it.baseUrl().removeSuffix("/"))
                // the ad network's reward callback (the CSJ stand-in's) reaches the same server
                System.setProperty("csj.reward.callback", it.baseUrl() + "api/csj/reward")
            }
        }
    }
}
