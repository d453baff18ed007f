/*
 * Hosts a SearchFragment and lets the back key first clear that fragment's search input. Any
 * "orgType" extra selects the Story content type; without it DJ is used.
 */
package com.kq.bjmfdj.ui.search

import android.os.Bundle
import android.view.KeyEvent

import com.kq.bjmfdj.R
import com.kq.bjmfdj.base.BaseActivity

import ads.ContentType

class SearchActivity : BaseActivity() {
    var fragment: SearchFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        val contentType = intent.getStringExtra("orgType")
        fragment = if (contentType != null) SearchFragment(ContentType.Story)
        else SearchFragment(ContentType.DJ)
        // On a fresh start the fragment is committed synchronously. After recreation, the restored
        // fragment in the container is used instead, so back presses reach the fragment on screen.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment!!)
                .commitNow()
        } else {
            fragment = supportFragmentManager.findFragmentById(R.id.container) as? SearchFragment
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment != null) {
                // True means the input was cleared and the back press is consumed; otherwise
                // normal key handling runs.
                val haseBack = fragment!!.clearSearchInput()
                if (haseBack) return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
