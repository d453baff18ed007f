/*
 * Hosts the meal subsidy page. onCreate sets a full-screen layout with white system bars and dark
 * status icons. On a first start it attaches one NorsaVikFragment, passing on the "type" extra.
 */
package com.kq.bjmfdj.ui.norsaVik

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.fragment.app.Fragment
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

/**
 * Hosts the meal subsidy page (task 104), opened from the welfare tab.
 */
class NorsaVikActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.norsa_vik_activity)
        // Lets the container draw under the status bar, with stable insets so the layout does not
        // jump when the bars change.
        findViewById<View>(R.id.container).systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.statusBarColor = getColor(R.color.white)
        window.navigationBarColor = Color.WHITE
        // The light status bar flag gives dark icons, which stay visible on the white status bar
        // colour set above.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val fragment: Fragment = NorsaVikFragment()
            val para = Bundle()
            // A missing extra is passed on as null.
            para.putString("type", intent.getStringExtra("type"))
            fragment.setArguments(para)
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commitNow()
        }
    }
}
