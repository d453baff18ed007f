package core

import android.app.Activity
import android.content.Intent
import com.kq.bjmfdj.ui.splash.SplashActivity
import util.PrefsStore

/**
 * The privacy agreement as the teenager screen checks it. The agreement is given in the splash
 * screen's privacy dialog, which records "preference_agreement_shown".
 */
class AppViewModel {
    /**
     * Read from preferences on every access, so a newly given agreement counts at once.
     */
    val isAgree: Boolean
        get() = PrefsStore("").prefs.getBoolean("preference_agreement_shown", false)

    /** Sends the user back through the splash screen, which asks for the agreement first. */
    fun openAgreeDialog(activity: Activity) {
        activity.startActivity(Intent(activity, SplashActivity::class.java))
        // Finishing this screen means going back from the splash screen does not return to it.
        activity.finish()
    }

    companion object {
        /**
         * One shared instance; it holds no state of its own.
         */
        private val instance = AppViewModel()

        fun getInstance(): AppViewModel = instance
    }
}
