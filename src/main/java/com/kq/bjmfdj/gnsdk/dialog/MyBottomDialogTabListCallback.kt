/*
 * Listens for ViewPager2 page changes and overrides only the page-selected notification, after
 * running the base callback.
 */
package com.kq.bjmfdj.gnsdk.dialog

import androidx.viewpager2.widget.ViewPager2

internal class MyBottomDialogTabListCallback : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        throw NullPointerException()
    }
}
