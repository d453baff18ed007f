/*
 * Hosts the appointment task screen in the same way as LuckyTaskActivity. It sets up an untitled
 * edge-to-edge window with a light status bar and a white navigation bar. An OrderTaskFragment is
 * placed once, on a fresh start, and receives the launching intent's "type" extra (null if absent)
 * as its "type" argument.
 */
package com.kq.bjmfdj.ui.welfare.order

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import com.kq.bjmfdj.base.BaseActivity

class OrderTaskActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(2131427361)

        val mContainerFl = findViewById<View>(2131230972)
        mContainerFl.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(2131035142)
        window.navigationBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // This is skipped on recreation, when the fragment manager restores the existing fragment
        // instead.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(
                        2131230972, OrderTaskFragment().apply {
                            arguments = Bundle().also { it.putString("type", intent.getStringExtra("type")) }
                        }
                    )
                    .commitNow()
        }
    }
}
