/*
 * Shows the status filter and both theater lists only while tab 1 is selected and hides them for
 * any other tab. Reselecting or unselecting a tab does nothing.
 */
package app.search

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.ui.search.SearchFragment

class SearchTabListener(
    private val fragment: SearchFragment
) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) = Unit

    override fun onTabSelected(tab: TabLayout.Tab) {
        val selectedIndex = tab.position
        fragment.binding!!.apply {
            statusFilter.run {
                visibility = if (selectedIndex == 1) View.VISIBLE else View.GONE
            }
            // Both lists copy the filter's visibility, so all three switch together.
            rvTypeList.visibility = statusFilter.visibility
            rvTheater.visibility = statusFilter.visibility
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) = Unit
}
