/*
 * Hosts the teenager management screen as a single TeenagerManagerFragment in its container. It
 * creates the fragment on first start and finds it again after re-creation. Back presses depend on
 * the fragment's flags. While a code is being verified, back resets the fragment and shows the
 * story list. Once the fragment allows leaving, back closes every activity in the stack and ends
 * the process.
 */
package com.kq.bjmfdj.ui.teenager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import ads.AppConfig
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

import core.AppViewModel

import app.helper.ActivityStack

class TeenagerManagerActivity : BaseActivity() {
    /**
     * Assigned in onCreate, new or restored from the container; onKeyDown reads it.
     */
    lateinit var mTeenagerManagerFragment: TeenagerManagerFragment

    companion object {
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, TeenagerManagerActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfig.lazyInstance.attach(this)
        setContentView(2131427361)
        // commitNow attaches the fragment at once, so it exists before onKeyDown can use it.
        if (savedInstanceState == null) {
            mTeenagerManagerFragment = TeenagerManagerFragment()
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_container,
                    mTeenagerManagerFragment,
                )
                .commitNow()
        } else {
            // After re-creation the system has already restored the fragment in the container, and
            // the cast fails if anything else is there.
            mTeenagerManagerFragment =
                supportFragmentManager.findFragmentById(R.id.fl_container) as TeenagerManagerFragment
        }
        if (!AppViewModel.getInstance().isAgree) {
            AppViewModel.getInstance().openAgreeDialog(this)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (mTeenagerManagerFragment.isVerifying) {
                mTeenagerManagerFragment.resetAndLoadStories()
                return true
            } else if (mTeenagerManagerFragment.canExit) {
                // Each non-null activity in the stack is finished without a transition animation
                // before the process exits.
                for (activity in ActivityStack.instance?.activities.orEmpty().filterNotNull()) {
                    activity.finish()
                    activity.overridePendingTransition(0, 0)
                }
                System.exit(0)
                return true
            }
        }
        // Other keys, and back while neither flag is set, get the default handling.
        return super.onKeyDown(keyCode, event)
    }
}
