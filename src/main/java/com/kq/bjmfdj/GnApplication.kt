package com.kq.bjmfdj

import ads.RewardCallback
import app.callback.AppUsageTracker
import android.app.Activity
import android.app.Application
import android.content.Context
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.utils.AppManager
import com.tencent.mm.opensdk.modelbase.BaseResp
import java.lang.ref.WeakReference

/**
 * The application: holds the process-wide state that screens and callbacks share (the current
 * activities, login flags, the tab to jump to, the last WeChat response).
 */
class GnApplication : Application() {
    /** The WeChat SDK's last response, read once by the income screen on resume. */
    var resp: BaseResp? = null

    /** The pending sign-in's callback, dropped when the login screen finishes. */
    var loginCallback: RewardCallback? = null

    /** The main screen while it exists; set in its onCreate, cleared in its onDestroy. */
    var mainActivity: MainActivity? = null

    override fun onCreate() {
        super.onCreate()
        // instance and context are set first; both are lateinit, so reading them before this line
        // throws.
        instance = this
        context = applicationContext
        // This tracker is app.lifecycle.AppUsageTracker, not the imported app.callback class used
        // for usageTracker.
        registerActivityLifecycleCallbacks(app.lifecycle.AppUsageTracker())
    }

    companion object {
        lateinit var instance: GnApplication
        lateinit var context: Context

        /** Tab for MainActivity to show on its next resume; -1 means none. */
        var jumpTab = -1
        var startType = 0
        var isLogin = false
        var showingLoginDialog = false
        var canShowDialog = true
        var createdActivity: WeakReference<Activity>? = null
        var resumedActivity: WeakReference<Activity>? = null

        /** The foreground time of this run: started when the app comes forward, added to the total when it leaves. */
        val usageTracker = AppUsageTracker(0L)

        /** The activities BaseActivity keeps, for finishing them all on exit. */
        val activityManager: AppManager
            get() = AppManager.instance ?: AppManager().also { AppManager.instance = it }

        val weakTopActivity: WeakReference<Activity?>
            get() = WeakReference(currentActivity())

        fun getApplicationInstance(): GnApplication = instance

        fun currentActivity(): Activity? = resumedActivity?.get()
    }
}
