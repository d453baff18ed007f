/*
 * Hosts a two-page screen, a history list from ContinuePageFragment and a drama list from
 * GnDramaListPageFragment, in a ViewPager2 kept in step with a TabLayout, plus an edit mode that
 * copies the drama page's items into a selectable grid. onCreateView builds the tabs, pages, edit
 * adapter, click handlers and two confirmation dialogs, registers this fragment and the drama page
 * with the shared DramaPageController, and observes five LiveData of the app-wide view model. The
 * binding exists only between onCreateView and onDestroyView. reload, setEditing and
 * updateEmptyState all depend on the pages built in onCreateView.
 */
package com.kq.bjmfdj.ui.my

import ads.AppServices
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import ads.ContentType
import app.remote.ViewModelHolder
import app.callback.ItemCheckHandler
import com.bumptech.glide.d
import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GnThePostViewModel
import com.kq.bjmfdj.databinding.FragmentMyBinding
import com.kq.bjmfdj.ui.continue_watch.ContinuePageEditListAdapter
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.theater.CommonFragmentAdapter2
import com.kq.bjmfdj.ui.userInfo.UserInfoActivity
import com.kq.bjmfdj.utils.UserSPUtils
import app.melnenia.MelneNiaListener
import app.dialog2.BonusCardDialog
import app.my.DramaClickForwarder
import login.LoginManager
import app.welfare.factory.LoginEvent
import app.my.DeleteCallback
import mine.DramaCallback
import app.my.DramaPageController
import mine.MyFragmentCallback
import app.my.MyFragmentClickListener
import app.my.MyFragmentUiUpdater
import app.my.MyTabSelectedListener
import app.evdetix.HistoryMode
import app.callback2.FunctionObserver
import paging.PageCallback
import app.remote.LinkItem
import app.theater.TabStyleListener
import app.welfare.ForwardingFunction
import app.welfare.FragmentOffsetListener

class MyFragment : Fragment() {
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var _binding: FragmentMyBinding? = null
    /**
     * Throws NullPointerException before onCreateView or after onDestroyView, so code that can run
     * outside that window must read _binding instead.
     */
    val binding: FragmentMyBinding get() = _binding!!
    /**
     * Assigned in onCreateView; getCurrentFragment throws UninitializedPropertyAccessException if
     * it is called earlier.
     */
    lateinit var mViewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Position 0 is the history page and position 1 is the drama list, matching the order of
     * tabTitles and the ViewPager pages.
     */
    private val fragments = mutableListOf<Fragment>()
    private val tabTitles = mutableListOf<String>()
    var listener: MelneNiaListener? = null
    private var isEditing = false
    /**
     * Drives refreshSelectedUi, which copies it onto every item's checked flag, the toggle label,
     * the count text and the delete button state.
     */
    var isAllSelected = false
    var adapter: ContinuePageEditListAdapter? = null
    var deleteDialog: BonusCardDialog? = null
    var clearHistoryDialog: BonusCardDialog? = null
    /**
     * Kept apart from fragments so reload can reach the history page without looking it up by
     * position.
     */
    private var historyFragment: ContinuePageFragment? = null
    /**
     * The app-wide instance rather than one scoped to this fragment, so it and its LiveData
     * outlive this fragment and are shared with other screens.
     */
    val viewModel: GnThePostViewModel = ViewModelHolder.viewModel
    /**
     * Kept as a field, unlike the other click listeners, and attached to historyEditLayout.
     */
    private val clickListener = MyFragmentClickListener(this, 2)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Set only when the host activity implements MelneNiaListener; otherwise it stays null.
        if (context is MelneNiaListener) {
            listener = context
        }
    }

    /**
     * Hides both edit entries, restarts the history page from page 1, then asks the controller to
     * refresh the drama page.
     */
    fun reload() {
        val dramaType = ContentType.DJ

        hideEmptyViews()

        val userHistoryFrag = historyFragment
        // Skipped while the page's view is not created or a load is running; setting isLoading
        // first stops a second reload from starting another request.
        if (userHistoryFrag != null && userHistoryFrag.isViewCreated && !userHistoryFrag.isLoading) {
            userHistoryFrag.isLoading = true
            userHistoryFrag.currentPage = 1
            // Old rows are cleared before page 1 is requested, so the new first page does not land
            // after stale items.
            userHistoryFrag.getListAdapter().items.clear()
            userHistoryFrag.getListAdapter().notifyDataSetChanged()

            if (userHistoryFrag.mode == HistoryMode.History) {
                userHistoryFrag.loadHistoryPage(1)
            } else {
                // In any mode other than History, favorites are loaded through AppServices with a
                // PageCallback bound to the history page and the DJ type.
                userHistoryFrag.isLoading = true
                AppServices.loadFavorites(1, PageCallback(18, userHistoryFrag, dramaType))
            }
        }

        val gnDramaController = DramaPageController.instanceLazy.value
        val gnFrag = gnDramaController.dramaFragment
        // Runs only when the controller already holds a drama fragment that reports isReady.
        if (gnFrag != null && gnFrag.isReady) {
            gnDramaController.onDramaClicked(gnFrag, 1)
        }
    }

    fun openUserInfoIfLoggedIn() {
        // A null value, meaning nothing has been posted yet, counts as not logged in.
        val isLoggedIn = viewModel.isLoading.value ?: false
        if (isLoggedIn) {
            UserInfoActivity.startActivity(requireActivity())
        }
    }

    fun setEditBarVisible(isVisible: Boolean) {
        // The main action bar and the edit bar are never shown together: true shows the edit
        // layout and bottom bar and hides the action layout and text.
        val mainLayoutVisibility = if (isVisible) View.GONE else View.VISIBLE
        val editLayoutVisibility = if (isVisible) View.VISIBLE else View.GONE

        binding.actionLayout.visibility = mainLayoutVisibility
        binding.actionText.visibility = mainLayoutVisibility
        binding.editActionLayout.visibility = editLayoutVisibility
        binding.editBottomBar.visibility = editLayoutVisibility
    }

    fun setSelectState(needChecked: Boolean) {
        // Android does not deliver clicks to a disabled view, so the delete button only responds
        // while needChecked is true.
        listOf(binding.deleteIcon, binding.deleteText).forEach { it.isSelected = needChecked }
        binding.deleteLayout.apply {
            isSelected = needChecked
            isEnabled = needChecked
        }
    }

    fun refreshSelectedUi() {
        // Every item is cast to LinkItem, so any other item type throws ClassCastException.
        adapter?.items?.forEach {
            (it as LinkItem).checked = isAllSelected
        }
        binding.selectAllText.text = if (isAllSelected) "取消全选" else "全选"
        adapter?.notifyDataSetChanged()
        // The count is the full list size when all are selected, so 12 items give "已选中 12个";
        // otherwise it is 0 whatever single items are checked.
        binding.selectedCountText.text = if (isAllSelected) {
            String.format("已选中 %d个", adapter?.items?.size)
        } else {
            "已选中 0个"
        }
        setSelectState(isAllSelected)
    }

    fun hideEmptyViews() {
        // Does nothing once the view is destroyed, so reload can run after onDestroyView.
        _binding?.let {
            it.favoriteEditLayout.visibility = View.GONE
            it.historyEditLayout.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Creates the fragment-scoped view model; the instance itself is not kept.
        val myViewModel = ViewModelProvider(this)[MyViewModel::class.java]

        // Hands the hosting activity to the shared view model; setting a LiveData value directly
        // must happen on the main thread, as it does here.
        viewModel.tertiaryLiveData.value = requireActivity()

        // attachToParent is false because the fragment manager adds the returned root view itself.
        _binding = FragmentMyBinding.inflate(inflater, container, false)
        binding.also { currentBinding ->
            val controller = DramaPageController.instanceLazy.value
            // Stores this fragment in the controller singleton so the controller can reach it
            // later.
            controller.myFragment = this

            resources.getDimension(R.dimen.home_tab_height)
            currentBinding.appBarLayout.addOnOffsetChangedListener(
                FragmentOffsetListener(this, 1)
            )

            mViewPager = binding.mViewPager
            tabLayout = binding.tabLayout

            // Cleared first because onCreateView runs again whenever the view is recreated, and
            // the titles would otherwise be added twice.
            tabTitles.clear()
            tabTitles.add("历史")
            tabTitles.add("追剧")

            tabLayout.setTabRippleColorResource(android.R.color.transparent)

            // The first tab starts styled as selected (indicator visible, dark, bold, 22sp) and
            // the others as unselected (grey, 18sp); the TabStyleListener sizes below use the same
            // numbers so restyling matches.
            tabTitles.forEachIndexed { index, title ->
                val view = tabLayout.newTab().setCustomView(R.layout.item_tab_text)
                val customView = view.customView
                customView?.let {
                    val textView = it.findViewById<TextView>(R.id.content_name)
                    val selectTextView = it.findViewById<ImageView>(R.id.tab_active)
                    textView.text = title
                    selectTextView.visibility = if (index == 0) {
                        View.VISIBLE
                    } else {
                        View.INVISIBLE
                    }

                    textView.setTextColor(
                        Color.parseColor(if (index == 0) "#333333" else "#666666")
                    )
                    textView.paint.isFakeBoldText = if (index == 0) {
                        true
                    } else {
                        false
                    }

                    textView.textSize = if (index == 0) {
                        22f
                    } else {
                        18f
                    }
                }
                tabLayout.addTab(view)
            }

            val tabSelectedListener = TabStyleListener().apply {
                selectedTextSize = 22f
                unselectedTextSize = 18f
            }
            tabLayout.addOnTabSelectedListener(tabSelectedListener)

            // MyTabSelectedListener is attached further down, so it does not receive this initial
            // selection.
            if (tabLayout.tabCount > 0) {
                tabLayout.getTabAt(0)?.select()
            }

            // Keeps the tab in step with the pager; for example, swiping to page 1 selects the
            // "追剧" tab.
            mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (tabLayout.tabCount > 0) {
                        tabLayout.getTabAt(position)?.select()
                    }
                }
            })

            // The history page gets two MyFragmentCallback hooks and a DeleteCallback bound to the
            // page itself.
            val refreshList = ContinuePageFragment.newInstance(
                HistoryMode.History,
                MyFragmentCallback(this, 1)
            )
            refreshList.typeListener = DeleteCallback(this, refreshList)
            refreshList.onHideCallback = MyFragmentCallback(this, 0)

            // Cleared for the same reason as tabTitles, so a recreated view does not get four
            // pages.
            fragments.clear()
            fragments.add(refreshList)
            historyFragment = refreshList

            val tabsList = GnDramaListPageFragment()
            tabsList.contentType = ContentType.DJ
            tabsList.forwardingFunction = ForwardingFunction(1, controller)
            tabsList.pageLoader = DramaClickForwarder(controller)
            tabsList.dramaCallback = DramaCallback(controller)

            // reload and updateEmptyState reach the drama page through the controller, not through
            // this list.
            controller.dramaFragment = tabsList
            fragments.add(tabsList)

            // Uses the child fragment manager and this fragment's lifecycle, so the pages belong
            // to this fragment.
            val tabsFragment = CommonFragmentAdapter2(
                childFragmentManager,
                lifecycle,
                fragments
            )

            mViewPager.adapter = tabsFragment

            val tabSelectedListener2 = MyTabSelectedListener(this)
            tabLayout.addOnTabSelectedListener(tabSelectedListener2)

            val mViewPagerRv = binding.editRecyclerView
            // The edit grid shows three items per row.
            mViewPagerRv.layoutManager = GridLayoutManager(context, 3)

            // Created once per view; setEditing supplies its items each time edit mode starts.
            adapter = ContinuePageEditListAdapter(ItemCheckHandler(6, this))
            binding.favoriteEditLayout.setOnClickListener(MyFragmentClickListener(this, 4))
            binding.manageText.setOnClickListener(MyFragmentClickListener(this, 5))
            binding.historyEditLayout.setOnClickListener(clickListener)
            binding.deleteLayout.setOnClickListener(MyFragmentClickListener(this, 6))

            binding.selectAllText.setOnClickListener(MyFragmentClickListener(this, 7))
            binding.headerIcon.setOnClickListener(MyFragmentClickListener(this, 8))
            binding.headerEndIcon.setOnClickListener(MyFragmentClickListener(this, 9))
            binding.headerText.setOnClickListener(MyFragmentClickListener(this, 10))
            binding.editActionLayout.setOnClickListener(MyFragmentClickListener(this, 11))
            binding.editBottomBar.setOnClickListener(MyFragmentClickListener(this, 1))

            // The two confirmation dialogs differ only in their message and their confirm handler.
            deleteDialog = BonusCardDialog(requireContext(), 1).apply {
                content = "确认删除吗？"
                bonusCard = MyFragmentClickListener(this@MyFragment, 0)
            }

            clearHistoryDialog = BonusCardDialog(requireContext(), 1).apply {
                content = "确认删除短剧所有的历史记录吗？"
                bonusCard = MyFragmentClickListener(this@MyFragment, 3)
            }
        }

        // Bound to viewLifecycleOwner, so the observers stop at onDestroyView and are not stacked
        // when the view is recreated, even though the view model outlives this fragment.
        viewModel.codeText.observe(viewLifecycleOwner, FunctionObserver(12, MyFragmentUiUpdater(this, 0)))
        viewModel.pageState.observe(viewLifecycleOwner, FunctionObserver(12, MyFragmentUiUpdater(this, 1)))
        viewModel.authResult.observe(viewLifecycleOwner, FunctionObserver(12, MyFragmentUiUpdater(this, 2)))
        viewModel.isLoading.observe(viewLifecycleOwner, FunctionObserver(12, MyFragmentUiUpdater(this, 3)))
        viewModel.actionResult.observe(viewLifecycleOwner, FunctionObserver(12, MyFragmentUiUpdater(this, 4)))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        listener = null
    }

    fun refreshLoginState() {
        // Re-checks only when the login manager reports a user login and a stored token is
        // non-empty.
        if (LoginManager.instance.login == LoginEvent.UserLogin) {
            val token = UserSPUtils.getToken()
            if (token.isNotEmpty()) {
                viewModel.checkCode("", requireActivity(), false)
            }
        }
    }

    /**
     * Finds the page by the tag "f" plus the current position, the form ViewPager2's
     * FragmentStateAdapter uses with default item ids; returns null if that page has not been
     * created.
     */
    fun getCurrentFragment(): Fragment? {
        return childFragmentManager.findFragmentByTag(
            "f" + mViewPager.currentItem
        )
    }

    /**
     * Switches between normal and edit layouts; entering edit mode also resets the selection and
     * collapses the app bar.
     */
    fun setEditing(isEditing: Boolean) {
        this.isEditing = isEditing
        binding.favoriteEditLayout.visibility = if (isEditing) View.INVISIBLE else View.VISIBLE
        binding.tabLayout.visibility = if (isEditing) View.INVISIBLE else View.VISIBLE
        binding.editHeaderLayout.visibility = if (isEditing) View.VISIBLE else View.GONE
        binding.editRecyclerView.visibility = if (isEditing) View.VISIBLE else View.GONE
        binding.editContainer.visibility = if (isEditing) View.VISIBLE else View.GONE

        if (isEditing) {
            // Edit mode needs the drama list to be the current page; the cast throws if the
            // history page is showing or no page exists yet.
            val currentFrag = getCurrentFragment() as GnDramaListPageFragment

            adapter?.setItems(currentFrag.getListAdapter().items)
            adapter?.isEditMode = false
            binding.editRecyclerView.adapter = adapter
            // Each time edit mode starts nothing is selected: refreshSelectedUi clears every check
            // and shows a count of 0.
            isAllSelected = false
            binding.selectAllText.visibility = View.VISIBLE
            binding.deleteText.text = "删除"
            refreshSelectedUi()
            binding.appBarLayout.setExpanded(false)
        }
    }

    /**
     * With a null argument, falls back to the current page: the drama page is handed to the
     * controller, and otherwise only the edit entry for the page's mode shows, and only if it has
     * items. For example, a Favorite page with 0 items hides both entries.
     */
    fun updateEmptyState(historyFrag: ContinuePageFragment?) {
        var targetFrag = historyFrag
        if (targetFrag == null) {
            val currentFragment = getCurrentFragment()
            if (currentFragment != null) {
                if (currentFragment is GnDramaListPageFragment) {
                    DramaPageController.instanceLazy.value.refreshVisibility(currentFragment)
                    return
                }
                // Throws ClassCastException if the current page is neither of the two page types.
                targetFrag = currentFragment as ContinuePageFragment
            }
        }
        if (targetFrag != null) {
            if (targetFrag.mode == HistoryMode.Favorite) {
                binding.favoriteEditLayout.apply {
                    visibility = if (targetFrag.getListAdapter().itemCount == 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                binding.historyEditLayout.visibility = View.GONE
            } else {
                binding.historyEditLayout.apply {
                    visibility = if (targetFrag.getListAdapter().itemCount == 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                }
                binding.favoriteEditLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Re-checks the login state every time the screen returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        refreshLoginState()
    }
}
