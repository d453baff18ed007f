/*
 * Keeps the theater fragment's pager in step with the tab bar: selecting a tab jumps the pager to
 * that tab's position with no smooth scroll, and unselect and reselect do nothing.
 */
package app.theater

import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.ui.theater.TheaterFragment

class TabPagerListener(val theater: TheaterFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) { theater.mViewPager.setCurrentItem(tab.position, false) }
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabReselected(tab: TabLayout.Tab) {}
}
