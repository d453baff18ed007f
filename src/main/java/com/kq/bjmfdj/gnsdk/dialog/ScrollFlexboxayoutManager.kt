/*
 * Flexbox layout manager that wraps items into rows but reports that it cannot scroll vertically,
 * so vertical drags never move its contents.
 */
package com.kq.bjmfdj.gnsdk.dialog

import androidx.fragment.app.FragmentActivity
import com.google.android.flexbox.FlexboxLayoutManager

class ScrollFlexboxayoutManager(activity: FragmentActivity) : FlexboxLayoutManager(activity) {

    override fun canScrollVertically(): Boolean {
        // 禁用垂直滚动
        return false
    }

}
