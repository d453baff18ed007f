/*
 * Bottom sheet with two tabs, a synopsis page and an episode picker, shown in a ViewPager2. The
 * pager's pages belong to the host fragment mFragment. The tab strip and the pager keep each other
 * in step: picking a tab moves the pager, and each page change selects the matching tab, whose
 * listener restyles the old and new labels. Callers set dramaId, info, currentTab,
 * selectedWorkIndex and isFollowed before the view is created, because onViewCreated reads them
 * once. The follow button mirrors isFollowed, which two LiveData sources can only set to true.
 */
package com.kq.bjmfdj.gnsdk.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import ads.AppConfig
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.ApiDJInfo
import com.kq.bjmfdj.databinding.ActivityDjplayDrawableBinding
import com.kq.bjmfdj.ui.theater.CommonFragmentAdapter2
import app.callback2.ClickListener
import app.callback2.DataChangeHandler
import app.remote.GoldTaskHelper

class MyBottomSheetDialogFragment(
    private val mFragment: Fragment
) : BottomSheetDialogFragment() {

    // The system makes a sheet that showed before its activity was re-created anew with no host
    // fragment and no drama; that copy closes in onCreate.
    constructor() : this(Fragment())

    /**
     * Non-null only from onCreateView until onDestroyView, and binding throws outside that span.
     */
    private var _binding: ActivityDjplayDrawableBinding? = null
    val binding get() = _binding!!
    /**
     * The episode index the picker opens at. It is copied into SelectWorksFragment.initialSection
     * in onViewCreated, so changes made later do not reach it.
     */
    var selectedWorkIndex = 0
    /**
     * Follow events carrying any other id are ignored by the observer in onViewCreated.
     */
    var dramaId: Long = 0
    var isFollowed: Boolean = false
    /**
     * The page and tab shown first, following the order pages are added: 0 is the synopsis and 1
     * the episode picker.
     */
    var currentTab: Int = 0
    /**
     * Only desc is read, into the synopsis page's arguments; a null info gives an empty synopsis.
     */
    var info: ApiDJInfo? = null
    var describeFragment: DescribeFragment? = null
    private var selectWorksFragment: SelectWorksFragment? = null

    // Tab文字大小
    val selectedTabTextSize = 18f
    /**
     * These values are assigned to TextView.textSize, so they are in sp: 18 for the selected tab
     * label and 16 for the others.
     */
    val normalTabTextSize = 16f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, combined with the transparent theme.
        setStyle(0, R.style.CustomDialogTransparent)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化ViewBinding
        _binding = ActivityDjplayDrawableBinding.inflate(inflater, container, false)

        // 设置启动弹窗透明
        val windowDims: Window? = dialog?.window
        // With zero dim the screen behind stays fully visible, and the transparent window lets the
        // layout's own shape show.
        if (null != windowDims) {
            windowDims.setDimAmount(0f)
            windowDims.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // The Material sheet container paints a background of its own, so it is cleared too; if
        // the lookup finds nothing, nothing is changed.
        val design_bottom_sheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        if (design_bottom_sheet != null) {
            design_bottom_sheet.setBackgroundColor(Color.TRANSPARENT)
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Filled in onViewCreated and matched by index: position 0 is the synopsis and 1 the episode
     * picker.
     */
    private val tabTitles = ArrayList<String>()
    private val fragments = ArrayList<Fragment>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order here fixes the tab positions, and it must match the order in which fragments
        // are added below.
        tabTitles.add("剧集简介")
        tabTitles.add("选集")

        with(binding) {
            // 1. 配置TabLayout
            tabLayout.setTabRippleColorResource(android.R.color.transparent)

            // 2. 添加Tab
            tabTitles.forEachIndexed { index, title ->
                val tab = tabLayout.newTab().apply {
                    setCustomView(R.layout.drawable_djplay_detail_tab_item)
                }

                tab.customView?.let { customView ->
                    customView.findViewById<TextView>(R.id.tab_text).apply {
                        text = title
                        // Tab 0 starts out styled as selected; from then on the tab listener
                        // restyles labels through updateTabVisuals.
                        setTextColor(Color.parseColor(if (index == 0) "#333333" else "#666666"))
                        paint.isFakeBoldText = index == 0  // 选中时加粗
                        textSize = if (index == 0) selectedTabTextSize else normalTabTextSize
                    }
                }
                tabLayout.addTab(tab)
            }

            // 3. 设置Tab选择监听
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val position = tab.position
                    // Moving the pager fires its callbacks, which select this same tab again.
                    // TabLayout treats that as a reselect, which does nothing here, so the loop
                    // stops.
                    viewPager.setCurrentItem(position, true)

                    // 更新视觉状态
                    updateTabVisuals(position, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    // The tab that lost selection goes back to normal weight, 16 sp and the
                    // lighter grey.
                    updateTabVisuals(tab.position, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }

            })

            // 4. 配置ViewPager2
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // getTabAt returns null for a position without a tab, and the safe call then
                    // skips select.
                    if (binding.tabLayout.tabCount > 0) {
                        binding.tabLayout.getTabAt(position)?.select()
                    }
                }
            })

            // A missing info or desc becomes an empty string argument.
            val s = info?.desc ?: ""
            describeFragment = DescribeFragment().apply {
                arguments = Bundle().apply {
                    putString("MENU_NAME", s)
                }
            }
            fragments.add(describeFragment!!)

            // 选集页
            selectWorksFragment = SelectWorksFragment().apply {
                arguments = Bundle().apply {
                    putString("MENU_NAME", "")
                }
            }
            // Gives the picker page a reference back to this sheet and the index to open at; both
            // must be set before the page is created.
            selectWorksFragment!!.parentSheet = this@MyBottomSheetDialogFragment
            selectWorksFragment!!.initialSection = selectedWorkIndex
            fragments.add(selectWorksFragment!!)

            // The pages are managed by the host fragment's child fragment manager and follow its
            // lifecycle, not this sheet's.
            viewPager.setAdapter(
                CommonFragmentAdapter2(
                    mFragment.childFragmentManager,
                    mFragment.lifecycle,
                    fragments
                )
            )
            // Runs after the adapter is set so that the position exists; for example, currentTab 1
            // opens on the picker.
            viewPager.setCurrentItem(currentTab)

            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // 同步Tab选中状态
                    if (binding.tabLayout.tabCount > 0) {
                        binding.tabLayout.getTabAt(position)?.select()
                    }
                }
            })

            // The first tab added is selected automatically, so with currentTab 0 this call is a
            // reselect and changes nothing.
            tabLayout.getTabAt(currentTab)?.select()

            // Draws the button from the isFollowed value set before showing.
            updateFollowButton()

            AppConfig.lazyInstance.run {
                // This observer is bound to the host fragment's view lifecycle, so it can fire
                // after this sheet's view is gone; updateFollowButton handles that case.
                followDramaId.observe(mFragment.viewLifecycleOwner,
                    Observer<Long> { dramaId ->
                        if (dramaId != this@MyBottomSheetDialogFragment.dramaId) return@Observer
                        isFollowed = true
                        updateFollowButton()
                    })
            }

            btnFollow.setOnClickListener(ClickListener(0, this@MyBottomSheetDialogFragment))

            // The drama's detail (title, category, cover, synopsis), once the server has answered.
            GoldTaskHelper.postLiveData.observe(viewLifecycleOwner) { detail ->
                if (detail != null) DataChangeHandler(this@MyBottomSheetDialogFragment, 1).invoke(detail)
            }

            // Only a true value changes state; nothing here sets isFollowed back to false.
            AppConfig.lazyInstance.followLiveData.observe(viewLifecycleOwner,
                Observer<Boolean?> { isFollowed ->
                    if (isFollowed!!) {
                        this@MyBottomSheetDialogFragment.isFollowed = true
                        updateFollowButton()
                    }

                })
        }
    }

    /**
     * Restyles one tab by position. Selected means bold, 18 sp and dark grey; otherwise normal
     * weight, 16 sp and lighter grey. A position with no tab or no custom view is skipped.
     */
    private fun updateTabVisuals(selectedPosition: Int, isSelected: Boolean) {
        binding.tabLayout.getTabAt(selectedPosition)?.customView?.let { customView ->
            customView.findViewById<TextView>(R.id.tab_text)?.apply {
                // 设置加粗效果
                paint.isFakeBoldText = isSelected

                // 设置文字大小
                textSize = if (isSelected) {
                    selectedTabTextSize  // 选中时大文字
                } else {
                    normalTabTextSize    // 未选中时小文字
                }

                // 设置颜色变化
                setTextColor(
                    if (isSelected) Color.parseColor("#333333")
                    else Color.parseColor("#666666")
                )
            }
        }
    }

    fun updateFollowButton() {
        // Returns early when the view is destroyed, because observers tied to mFragment's
        // lifecycle can still call this.
        _binding ?: return
        binding.btnFollow.text = if (isFollowed) "已追" else "我要追剧"
        binding.btnFollow.setBackgroundResource(
            if (isFollowed) {
                R.drawable.bg_round_btn_white
            } else {
                R.drawable.bg_round_btn
            }
        )
    }

}
