/*
 * Full-screen activity that draws under the status bar and hosts one InComeDetailFragment, passing
 * its "type" intent extra on as the fragment's "type" argument.
 */
package com.kq.bjmfdj.ui.income.detail

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window

import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class InComeDetailActivity : BaseActivity() {
    var detailFragment: InComeDetailFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.income_detail_activity)
        findViewById<View>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(R.color.bar_333333)
        window.navigationBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR

        // After recreation the fragment manager restores the fragment itself, so a new one is
        // added only on first creation, and detailFragment stays null otherwise.
        if (savedInstanceState == null) {
            val type = intent.getStringExtra("type")
            detailFragment = InComeDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("type", type)
                }
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, detailFragment!!).commitNow()
        }
    }

}
