/*
 * Opens the feedback screen by hosting one FeedBackFragment in the shared container. startActivity
 * is the entry point for callers.
 */
package com.kq.bjmfdj.ui.setting.feedback

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, FeedBackFragment())
                .commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, FeedbackActivity::class.java))
        }
    }
}
