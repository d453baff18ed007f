/*
 * Opens a full-screen page with white system bars and light status-bar icons. On first creation it
 * puts an AverageTaskFragment into the container and passes it the launching intent's "type"
 * extra.
 */
package com.kq.bjmfdj.ui.welfare.average

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class AverageTaskActivity : BaseActivity() {

    companion object {
        const val DEFAULT_TYPE = 0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, because the platform rejects window feature requests
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.average_activity)
        findViewById<View>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(R.color.white)
        window.navigationBarColor = Color.WHITE
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would duplicate it.
        if (savedInstanceState == null) {
            val trans = supportFragmentManager.beginTransaction()
            val intent = intent
            // May be null when the extra is absent, and the null is passed on to the fragment
            // unchanged.
            val typeStr = intent.getStringExtra("type")
            val fragment: Fragment = AverageTaskFragment()
            val para = Bundle()
            para.putString("type", typeStr)
            fragment.setArguments(para)
            // commitNow applies the transaction at once, so the fragment is attached before
            // onCreate returns.
            trans.replace(R.id.container, fragment)
                    .commitNow()
        }
    }
}
