package com.kq.bjmfdj.ui.theater

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** ViewPager2 adapter over a fixed list of page fragments, in list order. */
class CommonFragmentAdapter2(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = fragments.size

    /**
     * Pages are handed out by position, so the list must not change once the adapter is set;
     * getItemCount reads its size.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
