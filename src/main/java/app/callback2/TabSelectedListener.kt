/*
 * Keeps a bottom-sheet dialog fragment's ViewPager in step with its TabLayout and styles the
 * custom tab views. A selected tab gets dark bold text at the fragment's selected size, and an
 * unselected tab gets lighter regular text at its normal size.
 */
package app.callback2

import android.graphics.Color
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.R
import com.kq.bjmfdj.gnsdk.dialog.MyBottomSheetDialogFragment

class TabSelectedListener(@JvmField val dialogFragment: MyBottomSheetDialogFragment) :
    TabLayout.OnTabSelectedListener {

    /**
     * Reselecting a tab changes neither the styling nor the page.
     */
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Tabs without a custom view are not styled, but selecting one still changes the page.
        if (tab.customView != null) {
            val textView = tab.customView!!.findViewById<TextView>(R.id.tab_title)
            textView.setTextColor(Color.parseColor("#333333"))
            textView.paint.isFakeBoldText = true
            textView.textSize = dialogFragment.selectedTabTextSize
        }
        // Passing false jumps straight to the page without a smooth scroll; binding must be
        // non-null at this point.
        dialogFragment.binding!!.viewPager.setCurrentItem(tab.position, false)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            val textView = tab.customView!!.findViewById<TextView>(R.id.tab_title)
            textView.setTextColor(Color.parseColor("#666666"))
            textView.paint.isFakeBoldText = false
            textView.textSize = dialogFragment.normalTabTextSize
        }
    }
}
