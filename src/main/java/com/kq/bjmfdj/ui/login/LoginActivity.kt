/*
 * Hosts one LoginFragment in R.id.container and passes activity results and the back key on to it.
 * Callers start it through the companion's startActivity, which stores the newLoad flag as an
 * intent extra. onCreate reads that flag back into newLoad, and onStop posts MessageEvent(8) on
 * the default EventBus whenever the flag is true. mLoginFragment is assigned in onCreate, so
 * onActivityResult and onKeyDown rely on onCreate having run first.
 */
package com.kq.bjmfdj.ui.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.login2.LoginNavigator
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity
import com.kq.bjmfdj.utils.MessageEvent
import org.greenrobot.eventbus.EventBus

class LoginActivity :
    BaseActivity() {

    var newLoad: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.login_act)
        // On recreation the restored fragment is reused; a new one is made and attached only when
        // there is no saved state.
        mLoginFragment = supportFragmentManager.findFragmentById(R.id.container) as? LoginFragment
            ?: LoginFragment()
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    mLoginFragment
                )
                .commitNow()
        }
        // The flag is read only here, so an intent delivered later through onNewIntent replaces
        // getIntent() but does not change newLoad.
        newLoad = intent.getBooleanExtra(INTENT_KEY_NEW_LOAD, false)
    }

    lateinit var mLoginFragment: LoginFragment

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, is forwarded after the base handling.
        mLoginFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_BACK == event.keyCode) {
            // Back from the secondary panel returns to the main panel instead of leaving
            mLoginFragment.binding?.run {
                // The key is consumed only when the main panel is hidden; with a null binding or a
                // visible main panel, normal back handling runs.
                if (mainPanel.visibility == View.GONE) {
                    mainPanel.visibility = View.VISIBLE
                    secondaryPanel.visibility = View.GONE
                    return true
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onStop() {
        super.onStop()

        // This runs on every stop, not only on finish, so the event can be posted more than once
        // per activity.
        if (newLoad) {
            EventBus.getDefault().post(MessageEvent(8))
        }
    }

    companion object : LoginNavigator {
        const val INTENT_KEY_NEW_LOAD = "isNewLoad"

        @JvmStatic
        fun startActivity(context: Context, newLoad: Boolean = false) {
            val intent = Intent(context, LoginActivity::class.java)
            intent.putExtra(INTENT_KEY_NEW_LOAD, newLoad)
            // A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK
            // to start an activity.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Always passes false, so an activity opened this way posts no event on stop.
         */
        @JvmStatic
        fun open(activity: Activity) = startActivity(activity, false)
    }

}
