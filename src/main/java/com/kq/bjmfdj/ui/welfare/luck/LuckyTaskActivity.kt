/*
 * Hosts the lucky wheel screen. openLuckyTask starts this activity with a "type" extra. onCreate
 * sets up an untitled edge-to-edge window with a light status bar, then places a LuckyTaskFragment
 * in the container view and copies that extra into the fragment's arguments.
 */
package com.kq.bjmfdj.ui.welfare.luck

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import com.kq.bjmfdj.base.BaseActivity

class LuckyTaskActivity : BaseActivity() {

    companion object {
        /** Opens the lucky wheel; type goes on as the fragment's "type" argument (null if absent). */
        @JvmStatic
        fun openLuckyTask(type: String?, activity: Activity) {
            activity.startActivity(Intent(activity, LuckyTaskActivity::class.java).putExtra("type", type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(2131427361)
        val mContainerFl =
            findViewById<View>(2131230972)
        mContainerFl.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(2131035142)
        window.navigationBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a second copy; commitNow attaches the fragment before onCreate
        // returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    2131230972,
                    LuckyTaskFragment().apply {
                        arguments = Bundle().also { it.putString("type", intent.getStringExtra("type")) }
                    }
                )
                .commitNow()
        }
    }
}
