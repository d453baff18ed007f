package com.kq.bjmfdj.ui.welfare.treasure

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class TreasureTaskActivity : BaseActivity() {

    companion object {
        /** Opens the treasure game; type goes on as the fragment's "type" argument (null if absent). */
        @JvmStatic
        fun openTreasureTask(type: String?, activity: Activity) {
            activity.startActivity(Intent(activity, TreasureTaskActivity::class.java).putExtra("type", type))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.average_activity)
        // Lets the container lay out under the status bar, with insets that stay stable as system
        // bars change.
        findViewById<View>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(R.color.white)
        window.navigationBarColor = Color.WHITE
        // Replaces every earlier decor flag with light-status-bar only, which gives dark icons on
        // the white bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val fragment = TreasureTaskFragment()
            fragment.arguments = Bundle().also { it.putString("type", intent.getStringExtra("type")) }
            // commitNow attaches the fragment before onCreate returns. It cannot be combined with
            // a back stack entry.
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
        }
    }
}
