/*
 * Runs the launch screen. onCreate keeps the saved state, handles a push extra and parses an
 * incoming deep link, then toNext colors the system bars, requests startup data and attaches
 * SplashFragment. toNext then posts a main-looper task. If the stored agreement flag is set, that
 * task calls initThirdPartySdks and then goToNextPage; otherwise it shows a PrivacyDialog whose
 * listener is given this activity. initThirdPartySdks starts the drama SDK and AppLog, builds and
 * reports conversion data while ConvertState.initTime is still -1, and marks the shared
 * SplashState as loaded. onDestroy releases the splash ad held by SplashController and dismisses
 * any dialog.
 */
package com.kq.bjmfdj.ui.splash

import a.a.a.a.a.a.f
import a.a.b.a.d.g
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.applog.AppLog
import com.bytedance.applog.InitConfig
import com.bytedance.applog.attribution.AttributionHelper
import com.bytedance.sdk.djx.DJXSdk
import com.kq.bjmfdj.GnApplication
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.teenager.TeenagerManagerActivity
import com.kq.bjmfdj.utils.AppManager
import com.kq.bjmfdj.utils.UserSPUtils
import convert.ConvertState
import app.dialog2.PrivacyDialog
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Timer
import launch.LaunchManager
import manager.AdManager
import manager.AppConfigManager
import ads.AnalyticsLogger
import ads.AppLogObserver
import ads.ChannelConfig
import ads.TeenagerModeController
import ads.ContentType
import manager.PermissionResultHandler
import ads.SplashController
import ads.SplashState
import ads.DelayedTask
import org.json.JSONArray
import org.json.JSONObject
import util.PrefsStore
import shared.requestStartupData
import shared.thePostLiveData
import shared.thePostViewModel
import app.ads.adapter.AdListenerAdapter
import app.ads.adapter.ProviderState

class SplashActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Created along with the activity but attached only when there is no saved state, so after a
     * recreation this instance stays unattached.
     */
    private val splashFragment = SplashFragment()
    private var started = false
    /**
     * Kept from onCreate so toNext can tell a fresh start (null) from a recreation (non-null).
     */
    private var savedState: Bundle? = null

    /**
     * Assigned only when the privacy dialog is shown; onDestroy dismisses it so it does not
     * outlive the activity.
     */
    private var dialog: PrivacyDialog? = null
    /**
     * Must store this activity in the shared SplashState first, because the conversion block below
     * reads the activity back from there with !!.
     */
    fun initThirdPartySdks() {
        val splash = SplashState.instance.value
        splash.activity = this
        // the drama SDK starts once the user has agreed; its privacy controller answers the teenager mode
        DJXSdk.init(applicationContext, TeenagerModeController(0))
        val conf = InitConfig("YOUR_APPLOG_APP_ID", ChannelConfig.channel)
        conf.setUriConfig(DEFAULT_FLAG)
        AppLog.init(this, conf, this)
        AppLog.setEncryptAndCompress(true)
        conf.setLogEnable(false)
        AppLog.addDataObserver(AppLogObserver())
        conf.setAutoStart(true)
        conf.setAutoTrackEnabled(false)
        conf.enableDeferredALink()


        // Both read the activity set at the top of the method; if that SplashState field were
        // cleared in between, !! would throw.
        val app: Context = splash.activity!!
        val activity: Activity = splash.activity!!
        // The conversion block runs only while initTime is -1. Setting it to the current time
        // inside keeps later calls from repeating the registration and launch report.
        if (ConvertState.initTime == -1L) {
            ConvertState.userConfig = ConvertState.userConfig
            if (ConvertState.initTime == -1L) {
                ConvertState.initTime = System.currentTimeMillis()
                if (!ConvertState.launchEventSent) {
                    ConvertState.launchEventSent = true
                    val applicationContext = app.applicationContext
                    if (a.a.b.a.b.b.a == null) {
                        var throwable: Throwable? = null
                        try {
                            val paramsProvider = a.a.a.a.b.a.a(applicationContext, a.a.a.a.b.c(f(), true))
                            a.a.b.a.b.b.d = System.currentTimeMillis()
                            Thread(a.a.b.a.b.a(applicationContext)).start()
                            val packageName = applicationContext.packageName
                            // ApplicationInfo.metaData is null when the manifest declares no
                            // meta-data, which throws into the outer catch; a missing key gives a
                            // null sdk_version.
                            val string =
                                applicationContext.packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData.getString(
                                    "hume_convert.AppConvert.sdk.version"
                                )
                            // A cached value is reused; only when it is empty is android_id read
                            // from Settings.Secure and cached for later calls.
                            var openUdid: String? = a.a.b.a.d.a.a
                            if (TextUtils.isEmpty(openUdid)) {
                                try {
                                    val value: String = Settings.Secure.getString(applicationContext.contentResolver, "android_id")
                                    try {
                                        a.a.b.a.d.a.a = value
                                    } catch (ignored: Exception) {
                                    }
                                    openUdid = value
                                } catch (ignored: Exception) {
                                }
                            }
                            val uniqueId = a.a.b.a.d.b.a(applicationContext)
                            val params = paramsProvider.h.value as JSONObject
                            val clickInfo = a.a.b.a.d.d.a(applicationContext)
                            // Missing click fields are written as empty strings rather than JSON
                            // nulls.
                            params.put("click_id", clickInfo.b ?: "")
                            params.put("click_id_source", clickInfo.e?.name ?: "")
                            params.put("click_id_nature", clickInfo.c ?: "")
                            params.put("model", Build.MODEL)
                            params.put("device_brand", Build.BRAND)
                            // SDK_INT written as a decimal string, e.g. 33 becomes "33".
                            params.put("os_version", StringBuilder("").append(Build.VERSION.SDK_INT).toString())
                            params.put("os_name", "android")
                            params.put("sdk_version", string)
                            params.put("app_channel", clickInfo.d ?: "")
                            params.put("app_package", packageName)
                            // An unknown package skips only version and install time; the fields
                            // already put stay.
                            try {
                                val packageInfo = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
                                params.put("app_version", packageInfo.versionName)
                                params.put("app_install_time", packageInfo.firstInstallTime.toString())
                            } catch (ignored: PackageManager.NameNotFoundException) {
                            }
                            params.put("open_udid", openUdid)
                            // uniqueId is asserted non-null; a null throws into the outer catch,
                            // so params is never stored.
                            params.put("app_unique_id_source", uniqueId!!.a)
                            params.put("app_unique_id", uniqueId.b)
                            // Maps each interface name to an array of its IPv6 address strings.
                            // Interfaces without IPv6 still get an empty array, and any failure
                            // yields "{}".
                            val str = try {
                                val ipv6Json = JSONObject()
                                for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                                    val list = Collections.list(networkInterface.inetAddresses)
                                    val addresses = JSONArray()
                                    for (inetAddress in list) {
                                        if (inetAddress is Inet6Address) {
                                            addresses.put(inetAddress.hostAddress)
                                        }
                                    }
                                    ipv6Json.put(networkInterface.name, addresses)
                                }
                                ipv6Json.toString()
                            } catch (ignored: Exception) {
                                "{}"
                            }
                            // params is stored only if these last puts succeed; otherwise the
                            // exception is kept and printed below.
                            try {
                                params.put("ipv6", str)
                                params.put("oaid", a.a.b.a.b.b.c)
                                params.put("u_t", JSONObject())
                                a.a.b.a.b.b.a = params
                            } catch (e: Exception) {
                                throwable = e
                            }
                        } catch (e: Exception) {
                            throwable = e
                        }
                        throwable?.printStackTrace()
                    }
                    if (a.a.b.a.b.b.a == null) {
                        a.a.b.a.b.b.a = JSONObject()
                    }
                    val launchEvent = a.a.b.a.b.b("launch_app")
                    launchEvent.g = "3"
                    launchEvent.h = null
                    launchEvent.a("Convert:EventReporterV3")
                    val reporter = a.a.b.a.b.d
                    // If a.a.b.a.b.b.b is already set (not -1), the reporter runs at once;
                    // otherwise a Timer task is scheduled to run 500 ms later.
                    if (a.a.b.a.b.b.b != -1L) {
                        reporter.a()
                    } else {
                        val task = a.a.b.a.b.c()
                        Timer().schedule(task, 500L)
                    }
                }
                // The callbacks are registered and then handed this activity's resume directly,
                // rather than waiting for its next lifecycle event; g is then called with 60000.
                val lifecycleTracker = g
                val application = activity.application
                val callbacks = g.d
                application.registerActivityLifecycleCallbacks(callbacks)
                callbacks.onActivityResumed(activity)
                lifecycleTracker.a(60000L)
            }
        }

        // Fixed values: one "flower" gift, id "008", amount 1, paid via "wechat". They are sent as
        // a "purchase" event on every call, outside the initTime guard.
        val purchaseParams = JSONObject()
        purchaseParams.put("content_type", "gift")
        purchaseParams.put("content_name", "flower")
        purchaseParams.put("content_id", "008")
        purchaseParams.put("content_num", 1)
        purchaseParams.put("payment_channel", "wechat")
        purchaseParams.put("currency", "¥")
        purchaseParams.put("is_success", "yes")
        purchaseParams.put("currency_amount", 1)
        val purchaseEvent = a.a.b.a.b.b("purchase")
        purchaseEvent.g = null
        purchaseEvent.h = purchaseParams
        purchaseEvent.a("Convert:Purchase")
        AttributionHelper.INSTANCE.init()
        AppLog.setHeaderInfo("csj_attribution", 1)
        splash.loaded = true
        AppConfigManager.instance
        // The delayed task is queued only while is_first_run reads false, which is also the result
        // when the key is absent.
        if (!PrefsStore.getInstance("").prefs.getBoolean("is_first_run", false)) {
            AnalyticsLogger.lazyHolder.value.postOnIo(DelayedTask(splash, 1))
        }
    }

    /**
     * savedState must be set before toNext reads it. Push and deep-link handling run before toNext
     * posts the SDK and navigation task.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LaunchManager.instance
        setContentView(R.layout.activity_splash)
        savedState = savedInstanceState
        processPushMessage()
        initDeepLink()
        toNext()
    }

    /**
     * Loads the native library before routing. A non-empty teenager mode opens the teenager screen
     * and leaves the splash open. Otherwise it opens the main screen, shows the splash ad and
     * finishes this activity.
     */
    fun goToNextPage() {
        GnApplication.instance
        System.loadLibrary("msaoaidsec")
        if (!TextUtils.isEmpty(UserSPUtils.getTeenagerMode())) {
            TeenagerManagerActivity.startActivity(this)
        } else {
            MainActivity.startActivity(this)
            AdManager.showSplashAd(this)
            finish()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code DEFAULT_FLAG (0) is handled. For that code, PermissionResultHandler
        // and navigation run whatever the individual grant results are.
        if (requestCode == DEFAULT_FLAG) {
            for (grantResult in grantResults) {
                if (grantResult != 0) {
                    continue
                }
            }
            PermissionResultHandler.instance.handle(baseContext)
            goToNextPage()
        }
    }

    private fun initDeepLink() {
        val deepLinkManager = ProviderState.lazyDefault.value as ProviderState
        val data = this.intent.data
        while (true) {
            // 1. 检查数据是否为空
            if (data == null) break

            // 2. 检查协议和Host是否匹配
            val scheme = data.scheme
            val host = data.host
            val queryParams = data.query
            if (scheme != "bjmfdjapp" || host != "deeplink.example") break

            // 3. 检查查询参数是否为空
            if (queryParams != null) {
                // 4. 拆分查询参数为键值对映射
                val queryParams2 = HashMap<String, String>()
                // Pairs that do not split into exactly two parts are dropped, such as "flag" or
                // "a=b=c"; a repeated key keeps its last value.
                val queryParamArray = queryParams.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

                queryParamArray.forEach { param ->
                    val keyValue = param.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if(keyValue.size==2)
                        queryParams2[keyValue[0]] = keyValue[1]
                }

                val type = queryParams2["type"]
                val dramaId = queryParams2["dramaid"]
                // 5. 解析type和dramaId
                if (type == null || dramaId == null) break

                // A non-numeric type or dramaid ends the loop here, before the report.
                val typeInt = type.toIntOrNull() ?: break
                // Stops when type is 0 or above 2, or when dramaid parses to 0 or does not parse
                // at all.
                if (typeInt == 0 || typeInt > 2 || (dramaId.toLongOrNull() ?: 0L) == 0L) break

                // Type 1 leaves dramaType at whatever ProviderState already held.
                if (typeInt == 2) {
                    deepLinkManager.dramaType = ContentType.Story
                }

                // 6. 存储深度匹配标志和DramaId
                deepLinkManager.dramaId = dramaId.toLong()
            }
            // Also reached for a matching scheme and host with no query. In that case dramaId and
            // dramaType keep their earlier values, but fromDeepLink is still set.
            AnalyticsLogger.log(
                "${deepLinkManager.dramaType},sss${deepLinkManager.dramaId}",
                deepLinkManager,
                false
            )
            deepLinkManager.fromDeepLink = true
            break
        }
    }

    /**
     * Only pushType 3 acts. It records 3 as the start type, finishes every non-null activity in
     * AppManager's stack, then clears the stack.
     */
    private fun processPushMessage() {
        if (intent != null) {
            intent.getStringExtra("key1")
            val pushType = intent.getIntExtra("key2", 0)
            if (pushType == 3) {
                GnApplication.startType = pushType
                // Creates the shared AppManager if none exists yet, so the stack walk below has an
                // instance.
                if (AppManager.instance == null) {
                    AppManager.instance = AppManager()
                }
                val appManager = AppManager.instance as AppManager
                if (appManager.activityStack != null) {
                    val size = appManager.activityStack!!.size
                    for (i in 0 until size) {
                        if (appManager.activityStack!![i] != null) {
                            (appManager.activityStack!![i] as Activity).finish()
                        }
                    }
                    appManager.activityStack!!.clear()
                }
            }
        }
    }

    /**
     * Back presses are ignored; the screen is left only through goToNextPage's navigation.
     */
    override fun onBackPressed() {}

    /**
     * Destroys the shared splash ad's mediation manager and drops the reference, so the
     * SplashController singleton no longer holds it after this screen closes.
     */
    override fun onDestroy() {
        super.onDestroy()
        val adManager = SplashController.instance.value
        adManager.splashAd?.mediationManager?.destroy()
        adManager.splashAd = null
        dialog?.dismiss()
    }

    private fun toNext() {
        val color = getColor(2131035121)
        window.statusBarColor
        window.statusBarColor = color
        window.navigationBarColor = color
        // Starts the startup data request into thePostLiveData before the fragment and SDK steps.
        thePostViewModel.requestStartupData(thePostLiveData)
        if (savedState == null) {
            // commitNow attaches the fragment synchronously, so it is in place before the posted
            // task below runs.
            supportFragmentManager.beginTransaction().replace(2131230972, splashFragment).commitNow()
        }
        // SDK setup is posted to the main looper so it runs after onCreate returns and the first
        // layout is queued. Until the privacy agreement is given, the dialog's agree button runs it.
        Handler(Looper.getMainLooper()).post {
            if (PrefsStore.getInstance("").prefs.getBoolean("preference_agreement_shown", false)) {
                initThirdPartySdks()
                goToNextPage()
            } else {
                dialog = PrivacyDialog(this).apply {
                    listener = AdListenerAdapter(0, this@SplashActivity)
                    showFirstButton = true
                    show()
                }
            }
        }
    }
}
