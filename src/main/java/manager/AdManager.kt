package manager

import android.app.Activity
import android.content.Intent
import app.welfare.factory.AppConfig
import com.kq.bjmfdj.gnsdk.GnOpenAdActivity
import config.ConfigFlags

/**
 * The app's one ad manager; AdListenerAdapter makes sure it exists before the theater's history
 * bar is shown.
 */
object AdManager : ConfigFlags {
    /**
     * Returns the object itself, for Java callers that expect getInstance.
     */
    @JvmStatic
    fun getInstance(): AdManager = this

    /** The welfare page's shared state: its refresh action and the login events. */
    @JvmStatic
    fun appConfig(): AppConfig = AppConfig.instance.value as AppConfig

    /** Set while a reward, full-screen or open-screen ad is on screen; welfare taps wait until it closes. */
    @Volatile
    @JvmField
    var adShowing = false

    fun isShowing(): Boolean = adShowing

    /** The ad state as config flags: enabled while an ad is on screen. */
    @JvmStatic
    fun config(): ConfigFlags = this

    /**
     * So the flags report enabled exactly while adShowing is set.
     */
    override fun isEnabled(): Boolean = adShowing

    /** The open-screen ad: it covers the screen that [activity] has just started until it closes. */
    @JvmStatic
    fun showSplashAd(activity: Activity) {
        // Started from the given activity, so the ad screen opens above it.
        activity.startActivity(Intent(activity, GnOpenAdActivity::class.java))
    }
}
