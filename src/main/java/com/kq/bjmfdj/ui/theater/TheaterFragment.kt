package com.kq.bjmfdj.ui.theater

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.crash.util.CrashUtils
import app.ads.AdEventDispatcher
import app.remote.LinkItem
import app.theater.TabPagerListener
import com.kq.bjmfdj.data.CategoryBean
import com.kq.bjmfdj.data.GnTheGetViewModel
import com.kq.bjmfdj.databinding.FragmentTheaterBinding
import com.kq.bjmfdj.ui.theater.page.TheaterPageFragment
import com.kq.bjmfdj.utils.view.MarqueeView
import common.TheaterCategories

/**
 * The theater tab: one tab and drama page per top-level category (getCategory). A page shows the
 * dramas of its category's children, whose ids it finds in TheaterCategories under its name. The
 * marquee, history bar, float and guide views are filled and handled by the theater callbacks.
 */
class TheaterFragment : Fragment() {

    var binding: FragmentTheaterBinding? = null
    lateinit var mViewPager: ViewPager2
    lateinit var marqueeView: MarqueeView

    /** The last watched drama the history bar shows; loaded once the bar has been filled. */
    var linkItem: LinkItem? = null
    var loaded = false

    /** The picture banner is offered once per fragment, in a dialog kept for reuse. */
    var bannerShown = false
    var bannerDialog: Dialog? = null
    private lateinit var viewModel: GnTheGetViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTheaterBinding.inflate(inflater, container, false)
        mViewPager = binding!!.viewPager
        marqueeView = binding!!.marqueeView
        // a tap on the search bar's marquee opens the search
        marqueeView.setOnItemClickListener(AdEventDispatcher(0, this))
        // The ViewModel is kept in an app-wide store, so the categories outlive this fragment and
        // its view.
        viewModel = ViewModelProvider(CrashUtils.appViewModelStoreOwner).get(GnTheGetViewModel::class.java)
        viewModel.theaterCategories.observe(viewLifecycleOwner) { categories ->
            if (categories != null) showCategories(categories)
        }
        // Only loads when none are held; a list already held reaches the observer above without a
        // new request.
        if (viewModel.theaterCategories.value == null) {
            viewModel.loadTheaterCategories()
        }
        return binding!!.root
    }

    /** Builds the tabs and pages once; later answers leave them as they are. */
    private fun showCategories(categories: List<CategoryBean>) {
        // With the view gone there is nothing to build into.
        val tabLayout = binding?.tabLayout ?: return
        // A set adapter marks the tabs as built; without this check a second answer would add a
        // second set of tabs.
        if (mViewPager.adapter != null) return
        val pages = ArrayList<Fragment>()
        for (category in categories) {
            // A category without a name gets no tab, no page and no entry in TheaterCategories.
            val name = category.name ?: continue
            // Children with ids 3 and 7 give "3,7"; no children give an empty string.
            TheaterCategories.categoryIds[name] = category.children.orEmpty().joinToString(",") { it.id.toString() }
            // The page finds its ids through this name, so it must match the key stored above.
            pages.add(TheaterPageFragment().apply { arguments = Bundle().apply { putString("content", name) } })
            tabLayout.addTab(tabLayout.newTab().setText(name))
        }
        mViewPager.adapter = CommonFragmentAdapter2(childFragmentManager, viewLifecycleOwner.lifecycle, pages)
        tabLayout.addOnTabSelectedListener(TabPagerListener(this))
        // Keeps the selected tab in step when pages are swiped; TabPagerListener handles taps on
        // tabs.
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tabLayout.selectTab(tabLayout.getTabAt(position))
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun refreshData() {
    }

    /** Retries after a failed load (EventBus message 11): the categories, if none came. */
    fun retryLoad() {
        // Only while the view exists, and only when no categories came.
        if (binding != null && viewModel.theaterCategories.value == null) {
            viewModel.loadTheaterCategories()
        }
    }

    /** Called on every switch to another main tab. */
    fun onTabLeave() {
    }

    /** Called when the app jumps to the welfare tab (EventBus message 8). */
    fun onWelfareJump() {
    }
}
