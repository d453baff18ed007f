/*
 * Opens a protocol page by type and title. openWebPage packs both into the intent, and onCreate
 * passes them to WebFragment.newInstance on a first start.
 */
package com.kq.bjmfdj.ui.setting.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

/**
 * Shows one agreement/rules page (getProtocol by type) in a WebFragment.
 */
class WebActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, WebFragment.newInstance(intent.getStringExtra("type"), intent.getStringExtra("title")))
                .commitNow()
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun openWebPage(context: Context, type: String?, title: String? = "") {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("title", title)
            // "url" is put as empty, and this activity does not read it.
            intent.putExtra("url", "")
            // A context that is not an activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is needed.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
