/*
 * Hosts a two-page screen: a ViewPager2 with a favorites page and a history page, kept in step
 * with a custom-styled TabLayout, plus an edit overlay for picking and deleting items.
 * onCreateView builds the tabs, reuses or creates both ContinuePageFragment pages, wires every
 * button and dialog to a MelneNiaClickListener carrying a numeric code, and prepares the edit grid
 * adapter. setEditMode then copies the current page's items into that adapter, and
 * updateSelectionState and setBottomButtonsSelected keep the check marks, count text and delete
 * button in agreement with allSelected. All view access goes through binding, which is only
 * non-null between onCreateView and onDestroyView.
 */
package com.kq.bjmfdj.ui.continue_watch

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.kq.bjmfdj.R
import com.kq.bjmfdj.databinding.FragmentContinueBinding
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.main.MainActivity
import com.kq.bjmfdj.ui.theater.CommonFragmentAdapter2
import app.callback.ItemCheckHandler
import app.melnenia.ActionCallback
import app.melnenia.ContinueTabListener
import app.melnenia.MelneNiaClickListener
import app.melnenia.MelneNiaListener
import app.melnenia.DeleteCallback
import app.evdetix.HistoryMode
import app.dialog2.BonusCardDialog
import app.theater.TabStyleListener
import ads.ContentType

class MelneNiaFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every later binding!! access throws if
     * called outside that window.
     */
    var binding: FragmentContinueBinding? = null
    lateinit var mViewPager: ViewPager2
    lateinit var tabLayout: TabLayout
    var listener: MelneNiaListener? = null
    @JvmField var editMode: Boolean = false
    var allSelected: Boolean = false
    var adapter: ContinuePageEditListAdapter? = null
    var deleteDialog: BonusCardDialog? = null
    var clearHistoryDialog: BonusCardDialog? = null

    var historyFragment: ContinuePageFragment? = null
    var favoriteFragment: ContinuePageFragment? = null
    val fragments = ArrayList<Fragment>()

    val tabTitles = ArrayList<String>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity becomes the listener only when it implements MelneNiaListener;
        // otherwise listener stays null.
        if (context is MelneNiaListener) {
            listener = context
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentContinueBinding.inflate(inflater, container, false).also {
            binding = it
            binding?.let {
                // Casting to MainActivity throws if another activity hosts this fragment; its
                // windowInset becomes the top padding.
                it.rootLayout.setPadding(0, (requireActivity() as MainActivity).windowInset, 0, 0)
                mViewPager = it.mViewPager
                tabLayout = it.tabLayout


                it.editButton.setOnClickListener(MelneNiaClickListener(this, 1))
                it.manageText.setOnClickListener(MelneNiaClickListener(this, 2))

                it.clearHistoryLayout.setOnClickListener(clickListener)

                // Clearing first stops titles from doubling when the view is recreated while the
                // fragment instance lives on.
                tabTitles.clear()
                tabTitles.add("追剧/书架")
                tabTitles.add("历史")
                tabLayout.setTabRippleColorResource(android.R.color.transparent)
                for(i in 0 until tabTitles.size){
                    val tab = tabLayout.newTab()
                    tab.setCustomView(R.layout.item_tab_bar)
                    tab.customView?.let { view->
                        val title = view.findViewById<TextView>(R.id.tv_title)
                        val indicator = view.findViewById<ImageView>(R.id.view_pager_indicator)

                        title.text = tabTitles[i]
                        // Tab 0 gets the selected look (dark, bold, 22sp) up front, since the
                        // style listener below only restyles tabs on later selection changes.
                        indicator.visibility = if (i == 0) View.VISIBLE else View.INVISIBLE

                        val isSelected = i == 0
                        val colorRes = if (isSelected) "#333333" else "#666666"
                        title.setTextColor(Color.parseColor(colorRes))
                        title.paint.isFakeBoldText = isSelected


                        val textSize = if (isSelected) 22f else 18f
                        title.textSize = textSize
                    }
                    tabLayout.addTab(tab)
                }


                // Given the same 22/18 sizes as the initial styling, so selected and unselected
                // tabs look the same before and after switching.
                val tabStyleListener = TabStyleListener()
                tabStyleListener.selectedTextSize = 22f
                tabStyleListener.unselectedTextSize = 18f

                tabLayout.addOnTabSelectedListener(tabStyleListener)
                if (tabLayout.tabCount > 0) {
                    val firstTab = tabLayout.getTabAt(0)
                    firstTab?.select()
                }

                // Moves the tab highlight along when the user swipes pages instead of tapping a
                // tab.
                mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // 确保切换时 Tab 状态正确
                        if (tabLayout.tabCount > 0) {
                            val tab = tabLayout.getTabAt(position)
                           tab?.select()
                        }
                    }
                })

                // Existing page instances survive view recreation; new ones are made only on the
                // first pass, with favorites at index 0 and history at index 1 to match tabTitles.
                favoriteFragment = favoriteFragment ?: createPageFragment(HistoryMode.Favorite)
                historyFragment = historyFragment ?: createPageFragment(HistoryMode.History)
                fragments.clear()
                fragments.add(favoriteFragment!!)
                fragments.add(historyFragment!!)

                val adapter = CommonFragmentAdapter2(childFragmentManager, lifecycle, fragments)
                mViewPager.adapter = adapter

                // Added after the pager adapter is set, so tab taps handled by this listener act
                // on a pager that already has pages.
                val tabSelectedListener = ContinueTabListener(this)
                tabLayout.addOnTabSelectedListener(tabSelectedListener)

                // The edit overlay shows items in a three-column grid; its adapter stays empty
                // until setEditMode fills it.
                it.editRecyclerView.layoutManager = GridLayoutManager(context, 3)

                val itemCheckHandler = ItemCheckHandler(2,this@MelneNiaFragment)
                this@MelneNiaFragment.adapter = ContinuePageEditListAdapter(itemCheckHandler)

                it.deleteLayout.setOnClickListener(MelneNiaClickListener(this, 3))
                it.selectAllText.setOnClickListener(MelneNiaClickListener(this, 4))

                deleteDialog = BonusCardDialog(requireContext(), 1).also { dialog ->
                    dialog.content = "确认删除吗？"
                }
                deleteDialog?.bonusCard = MelneNiaClickListener(this, 7)
                clearHistoryDialog = BonusCardDialog(requireContext(), 1).also { dialog ->
                    dialog.content = "确认删除短剧和小说所有的历史记录吗？"
                }
                clearHistoryDialog?.bonusCard = MelneNiaClickListener(this, 8)

                it.editCloseButton.setOnClickListener(MelneNiaClickListener(this, 5))
                it.doneText.setOnClickListener(MelneNiaClickListener(this, 6))
            }
        }.root
    }

    /**
     * Property initializers run when the fragment is constructed, so this exists before
     * onCreateView uses it for clearHistoryLayout.
     */
    val clickListener = MelneNiaClickListener(this@MelneNiaFragment, 0)

    /**
     * Each page gets show and hide callbacks (codes 1 and 0) plus a DeleteCallback that holds both
     * this fragment and the page itself.
     */
    fun createPageFragment(type: app.evdetix.HistoryMode): ContinuePageFragment {
        return ContinuePageFragment().apply {
            mode = type
            onShowCallback = ActionCallback(this@MelneNiaFragment, 1)
            typeListener = DeleteCallback(this@MelneNiaFragment ,this)
            onHideCallback = ActionCallback(this@MelneNiaFragment, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        listener = null
    }


    /**
     * Looks the page up by the tag "f" plus the current index, the form FragmentStateAdapter gives
     * its pages; returns null if that page has not been created yet.
     */
    fun getCurrentFragment(): Fragment? {
        return childFragmentManager.findFragmentByTag("f${mViewPager.currentItem}")
    }

    /**
     * Entering edit mode needs a created ContinuePageFragment as the current page, since the cast
     * below throws otherwise.
     */
    fun setEditMode(isEditing: Boolean) {
        editMode = isEditing

        // 编辑模式下隐藏编辑按钮和标签栏（保留占位），否则显示
        val editViewVisibility = if (isEditing) View.INVISIBLE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the space of the edit button and tabs, so the header
        // does not shift.
        binding!!.editButton.visibility = editViewVisibility
        binding!!.tabLayout.visibility = editViewVisibility

        // 切换到编辑模式后，需要显示选择控件（全选、删除），否则隐藏
        val selectableViewsVisibility = if (editMode) View.VISIBLE else View.GONE
        binding!!.editTopLayout.visibility = selectableViewsVisibility
        binding!!.editRecyclerView.visibility = selectableViewsVisibility
        binding!!.editBottomLayout.visibility = selectableViewsVisibility

        if (editMode) {
            val currentFragment = getCurrentFragment() as ContinuePageFragment
            adapter?.setItems(currentFragment.getListAdapter().items)
            adapter?.historyMode = currentFragment.mode == HistoryMode.History
            binding!!.editRecyclerView.adapter = adapter
            // Short-drama history starts with everything checked and hides select-all, leaving
            // only delete-all; every other page starts with nothing checked.
            if(currentFragment.getListAdapter().currentType == ContentType.DJ && currentFragment.mode == HistoryMode.History) {
                allSelected = true
                updateSelectionState()
                binding!!.selectAllText.visibility = View.INVISIBLE
                binding!!.deleteText.text = "全部删除" // Short Drama History Selection Mode: only show "Delete All" and no "Select All"
            } else {
                allSelected = false
                binding!!.selectAllText.visibility = View.VISIBLE
                binding!!.deleteText.text = "删除" // Normal Mode: show "Select All" and "Delete"
                updateSelectionState()
            }
        }
    }

    /**
     * Sets every item's checked flag to allSelected, then redraws the grid; with 5 items and
     * allSelected true the count reads 5 and the delete button is enabled.
     */
    fun updateSelectionState() {
        adapter?.items?.forEach { it.checked = allSelected }
        binding!!.selectAllText.text = "${if (allSelected) "取消全选" else "全选"}"
        adapter?.notifyDataSetChanged()
        binding!!.selectedCountText.text = if (allSelected) "已选中 %d个".format(adapter?.items?.size) else "已选中 0个"
        setBottomButtonsSelected(allSelected)
    }

    /**
     * Delete is enabled only while selected is true, so nothing can be deleted with an empty
     * selection.
     */
    fun setBottomButtonsSelected(selected: Boolean) {
        binding!!.deleteIcon.isSelected = selected
        binding!!.deleteText.isSelected = selected
        binding!!.deleteLayout.isSelected = selected
        binding!!.deleteLayout.isEnabled = selected
    }

    /**
     * With a null target it falls back to the current page. Favorites show the edit button only
     * when the list is non-empty, and history shows the clear-history control only when non-empty;
     * each page hides the other's control.
     */
    fun updateEmptyViews(target: ContinuePageFragment?) {
        val currentFragment = target ?: getCurrentFragment() as ContinuePageFragment?
        currentFragment?.let {
            if (it.mode == HistoryMode.Favorite) {
                binding!!.editButton.visibility = if (it.getListAdapter().itemCount == 0) View.GONE else View.VISIBLE
                binding!!.clearHistoryLayout.visibility = View.GONE
            } else {
                binding!!.clearHistoryLayout.visibility = if (it.getListAdapter().itemCount == 0) View.GONE else View.VISIBLE
                binding!!.editButton.visibility = View.GONE
            }
        }
    }
}
