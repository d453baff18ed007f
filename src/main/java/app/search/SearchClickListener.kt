/*
 * Routes clicks on the search screen to fragment operations. Each view gets its own listener
 * instance, and the action code passed to the constructor chooses what onClick does. Most branches
 * set a fragment field such as categoryTab or isHistoryExpanded and then call the fragment method
 * that redraws from it, so the field must be set first. The category branches end by invoking the
 * category adapter's click callback with the first entry of a map, so the list reloads as if that
 * entry were tapped. Clearing history also posts a SearchHistoryRunnable to rvHistory so the
 * resize runs after layout.
 */
package app.search

import android.view.View
import com.kq.bjmfdj.ui.search.SearchFragment
import app.remote.LinkItem
import ads.ContentType
import app.storage.KeyValueStore

@Suppress("UNCHECKED_CAST")
class SearchClickListener(
    private val fragment: SearchFragment,
    private val action: Int
) : View.OnClickListener {

    /**
     * Any code not listed falls to the else branch, which toggles history expansion. Codes 0 and 8
     * share one method with opposite flags.
     */
    override fun onClick(view: View) {
        when (action) {
            0 -> updateExpandButton(true)
            1 -> clearSortAndShowDefaultList()
            2 -> updateSortAndFetchImages(1)
            3 -> updateSortAndFetchImages(2)
            4 -> onClearSearchHistory()
            5 -> fragment.switchType(ContentType.DJ)
            6 -> fragment.switchType(ContentType.Story)
            7 -> fragment.closeSearchPopWindow()
            8 -> updateExpandButton(false)
            9 -> fragment.search()
            10 -> hideRecongnizeSearch()
            11 -> openPopupWindow(view)
            12 -> fragment.showHotPage(true)
            13 -> handleBackPress()
            14 -> handleSaveTitle()
            15 -> {
                fragment.setEditMode(true)
                // Entering edit mode also expands a collapsed history and applies the expanded
                // height. An already expanded list is not resized again.
                if (!fragment.isHistoryExpanded) {
                    fragment.isHistoryExpanded = true
                    fragment.updateHistoryHeight()
                }
            }
            16 -> fragment.setEditMode(false)
            else -> toggleSearchExpandState()
        }
    }

    private fun openPopupWindow(view: View) {
        fragment.popupWindow?.apply {
            // Nothing happens when popupWindow is null. Offsets 0 and -1 drop it directly under
            // the clicked view, one pixel higher.
            showAsDropDown(view, 0, -1)
        }
    }

    private fun clearSortAndShowDefaultList() {
        // Tab 0 has no sort type and starts from defaultCategoryMap's first entry. That map must
        // not be empty, or first() throws NoSuchElementException.
        fragment.categoryTab = 0
        fragment.updateCategoryTabs()
        fragment.mCategoryListAdapter.itemClickCallback.invoke(fragment.defaultCategoryMap.entries.first())
    }

    private fun updateSortAndFetchImages(sortType: Int) {
        fragment.categoryTab = sortType
        fragment.updateCategoryTabs()
        // Sort type 1 uses firstCategoryMap and 2 uses secondCategoryMap. For example, action 3
        // sets categoryTab to 2 and passes secondCategoryMap's first entry.
        fragment.mCategoryListAdapter.itemClickCallback.invoke(
            (if (sortType == 1) fragment.firstCategoryMap else fragment.secondCategoryMap).entries.first()
        )
    }

    private fun updateExpandButton(expand: Boolean) {
        fragment.isFirstOptionSelected = expand // update global status

        // The two option labels stay mutually exclusive, so exactly one is selected.
        fragment.binding!!.apply {
            tvOptionFirst.run {
                isSelected = expand
            }
            tvOptionSecond.run {
                isSelected = !expand
            }

        }
        // Both branches fill the same mHotDjListAdapter: true uses hotSearchData and false uses
        // hotStoryData. A null value leaves the current items in place.
        if (expand) {
            if (fragment.mSearchViewModel.hotSearchData.value != null) {
                fragment.mHotDjListAdapter.updateItems(fragment.mSearchViewModel.hotSearchData.value as List<LinkItem>)
            }
        } else {
            if (fragment.mSearchViewModel.hotStoryData.value != null) {
                fragment.mHotDjListAdapter.updateItems(fragment.mSearchViewModel.hotStoryData.value as List<LinkItem>)
            }
        }


    }

    private fun hideRecongnizeSearch() {
        fragment.binding!!.flNoNet
            .visibility = View.GONE
    }

    private fun handleBackPress() {
        // The activity is finished only when closeSearchPopWindow returns false.
        if (!fragment.closeSearchPopWindow()) {
            fragment.requireActivity().finish()
        }
    }

    private fun handleSaveTitle() {
        fragment.mDeleteDialog?.apply {
            show()
        }
    }

    private fun onClearSearchHistory() {
        // Only the stored key for the current tab type is removed, so the other tab's saved
        // history stays.
        if (fragment.mCurTabType == ContentType.DJ) {
            KeyValueStore.getInstance("").remove("search_history_key_list")
        } else {
            KeyValueStore.getInstance("").remove("search_history_story_key_list")
        }
        fragment.historyList.clear()
        fragment.mSearchHistoryAdapter.apply {
            dataList.clear()
            notifyDataSetChanged()
        }
        fragment.binding!!.apply {
            ivHistoryExpand.isEnabled = false
            clHistory.visibility = View.GONE
            rvHistory.apply {
                // This is posted so it runs after the current layout pass. Action 1 resets
                // rvHistory to a 30dp height.
                post(SearchHistoryRunnable(fragment, 1))
            }
        }

        // Edit mode is turned off and the section collapsed, since the history is now empty.
        fragment.setEditMode(false)
        fragment.isHistoryExpanded = false
        fragment.updateHistoryHeight()
    }

    private fun toggleSearchExpandState() {
        fragment.isHistoryExpanded = !fragment.isHistoryExpanded
        fragment.updateHistoryHeight()
    }
}
