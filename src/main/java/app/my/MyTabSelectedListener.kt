/*
 * Moves the fragment's view pager to the selected tab without animation, then refreshes the empty
 * state. Reselect and unselect do nothing, and a null tab throws.
 */
package app.my

import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.ui.my.MyFragment

class MyTabSelectedListener(
    private val fragment: MyFragment
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    override fun onTabSelected(tab: TabLayout.Tab?) {
        fragment.mViewPager.setCurrentItem(tab!!.position, false)
        fragment.updateEmptyState(null)
    }

}
