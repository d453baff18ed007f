/*
 * Opens the account-safety screen by hosting one AccountSafetyFragment in the shared container.
 * startActivity is the entry point for callers.
 */
package com.kq.bjmfdj.ui.setting.account_safety

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class AccountSafetyActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, AccountSafetyFragment())
                .commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, AccountSafetyActivity::class.java))
        }
    }
}
