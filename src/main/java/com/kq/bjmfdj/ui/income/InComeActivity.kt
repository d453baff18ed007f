/*
 * Hosts the income screen edge to edge, with an R.color.bg status bar, dark status icons and a
 * white navigation bar. On first creation it puts an InComeFragment into container, with the
 * intent's "type" extra as its argument.
 */
package com.kq.bjmfdj.ui.income

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class InComeActivity : BaseActivity() {
    var fragment: InComeFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_inncome)
        findViewById<View>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = getColor(R.color.bg)
        window.navigationBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // On recreation the fragment manager restores the fragment itself, so it is added only
        // once, and fragment stays null in that case.
        if (savedInstanceState == null) {
            var type = intent.getStringExtra("type");
            fragment = InComeFragment().apply {
                val args = Bundle()
                args.putString("type", type)
                arguments = args
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment!!)
                .commitNow()
        }
    }

    companion object{
         val DEFAULT_TYPE=0;
    }
}
