/*
 * Hosts SettingFragment in the shared fragment container layout. The fragment is added only on a
 * first start, because after recreation the fragment manager restores it.
 */
package com.kq.bjmfdj.ui.setting

import android.os.Bundle
import app.settings.SettingNavigator
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

class SettingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, SettingFragment())
                .commitNow()
        }
    }

    companion object {
        @JvmField
        val navigator = SettingNavigator()
    }
}
