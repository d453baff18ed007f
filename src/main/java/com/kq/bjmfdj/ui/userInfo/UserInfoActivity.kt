/*
 * Hosts a single UserinfoFragment in R.id.container and forwards activity results to it. On
 * creation it reuses a fragment that the fragment manager already restored, or else makes a new
 * one, and it only adds the fragment on a fresh start. The companion's startActivity opens the
 * screen from any Activity.
 */
package com.kq.bjmfdj.ui.userInfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class UserInfoActivity : BaseActivity() {
    lateinit var mUserinfoFragment: UserinfoFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_userinfo)

        // After recreation the manager has restored the fragment, so this keeps mUserinfoFragment
        // pointing at the attached instance.
        mUserinfoFragment = supportFragmentManager.findFragmentById(R.id.container) as? UserinfoFragment
            ?: UserinfoFragment()

        // Skipped on restore, since the restored fragment is already in the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, mUserinfoFragment)
                .commitNow()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("applog", "UserInfoActivity --> onActivityResult resultCode=${resultCode}")
        // The fragment gets every result this activity receives, with the same request and result
        // codes.
        mUserinfoFragment.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, UserInfoActivity::class.java))
        }
    }
}
