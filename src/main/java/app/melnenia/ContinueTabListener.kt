/*
 * Keeps the fragment's view pager in step with its TabLayout: selecting a tab moves the pager to
 * the same position without animation, then refreshes the empty views with no specific page.
 */
package app.melnenia

import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.ui.continue_watch.MelneNiaFragment

class ContinueTabListener : TabLayout.OnTabSelectedListener {
	val fragment: MelneNiaFragment

	constructor(fragment: MelneNiaFragment) {
		this.fragment = fragment
	}

	override fun onTabReselected(tab: TabLayout.Tab) {}

	override fun onTabSelected(tab: TabLayout.Tab) {
		fragment.mViewPager.setCurrentItem(tab.getPosition(), false)
		fragment.updateEmptyViews(null)
	}

	override fun onTabUnselected(tab: TabLayout.Tab) {}
}
