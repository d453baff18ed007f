/*
 * Opens the logout screen. It passes the phone extra to LogoutFragment.newInstance, and a missing
 * extra becomes the empty string used for a guest account.
 */
package com.kq.bjmfdj.ui.setting.logout

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class LogoutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, LogoutFragment.newInstance(intent.getStringExtra(KEY_PHONE) ?: ""))
                .commitNow()
        }
    }

    companion object {
        /**
         * The single key shared by startActivity, which writes the extra, and onCreate, which
         * reads it.
         */
        const val KEY_PHONE = "phone"

        /** phone is the account's number, or empty for a guest account. */
        @JvmStatic
        fun startActivity(activity: Activity, phone: String) {
            activity.startActivity(Intent(activity, LogoutActivity::class.java).putExtra(KEY_PHONE, phone))
        }
    }
}
