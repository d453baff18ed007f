/*
 * Shows a full-screen splash ad. onCreate hides the system bars, points the shared
 * SplashController at this activity through a CallbackRouter, and asks the ad SDK to load a splash
 * ad sized to the screen. Before the request, the controller gets its loader callback, its helper
 * and a background job running DelayedFlagTask, so all of them are in place when the SDK reports
 * back. The loader is passed to loadSplashAd with a 7000 ms timeout.
 */
package com.kq.bjmfdj.gnsdk

import app.callback3.CallbackRouter
import ads.DelayedFlagTask
import ads.MinuteCallback
import ads.SplashController
import ads.SplashHelper
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.LocalDateTime

class GnOpenAdActivity : BaseActivity() {

    /**
     * Built with this activity and handed to SplashController in onCreate, so that controller
     * callbacks reach this screen.
     */
    val router = CallbackRouter(27, this)

    companion object {
        const val DEFAULT_VALUE = 0

        init {
            // Evaluated once when the class is loaded; the result is not kept
            LocalDateTime.now()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gn_activity_ad_splash)

        val v = Build.VERSION.SDK_INT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT//设置状态栏颜色
        window.navigationBarColor = getColor(R.color.black)//底部导航栏
        // On API 30 and above, WindowInsetsController hides the navigation bar, which reappears on
        // swipe. Older versions use immersive-sticky flags, which replace the layout flags set
        // just above.
        if (v >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.hide(WindowInsets.Type.navigationBars())
            window.insetsController?.systemBarsBehavior =
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        }
        //调用展示广告
        SplashController.instance.value.activityRef = router
        val jDSdkSplash = SplashController.instance.value
        val widthPixels = applicationContext.resources.displayMetrics.widthPixels
        val slot = AdSlot.Builder().setCodeId("YOUR_SPLASH_CODE_ID")
            .setImageAcceptedSize(widthPixels, applicationContext.resources.displayMetrics.heightPixels)
            .build()
        jDSdkSplash.loader = MinuteCallback(jDSdkSplash)
        jDSdkSplash.helper = SplashHelper(jDSdkSplash)
        // The job runs on Dispatchers.Default in its own scope and is stored on the controller
        // rather than tied to this activity.
        jDSdkSplash.job = CoroutineScope(Dispatchers.Default + Job()).launch {
            DelayedFlagTask(jDSdkSplash)()
        }
        TTAdSdk.getAdManager().createAdNative(this).loadSplashAd(slot, jDSdkSplash.loader, 7000)
    }
}
