package app.search

import android.view.View
import com.kq.bjmfdj.ui.search.SearchFragment
import app.remote.LinkItem
import ads.ContentType
import app.storage.KeyValueStore

/**
 * Dispatches a click by the action code fixed at construction, so one class serves many views.
 * Codes 0 to 16 map to fixed behaviours and any other value toggles history visibility.
 */
@Suppress("UNCHECKED_CAST")
class SearchClickListener(
    private val fragment: SearchFragment,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> updateExpandButton(true)
            1 -> clearSortAndShowDefaultList()
            2 -> updateSortAndFetchImages(1)
            3 -> updateSortAndFetchImages(2)
            4 -> onClearSearchHistory()
            5 -> fragment.selectContentType(ContentType.DJ)
            6 -> fragment.selectContentType(ContentType.Story)
            7 -> fragment.closeSearchPopWindow()
            8 -> updateExpandButton(false)
            9 -> fragment.performSearch()
            10 -> hideRecongnizeSearch()
            11 -> openPopupWindow(view)
            12 -> fragment.updateHotWords(true)
            13 -> handleBackPress()
            14 -> handleSaveTitle()
            15 -> {
                fragment.setHistoryEditing(true)
                // History is refreshed only when it was hidden, so entering edit mode on an
                // already visible list doesn't redraw it twice.
                if (!fragment.visible) {
                    fragment.visible = true
                    fragment.refreshHistory()
                }
            }
            16 -> fragment.setHistoryEditing(false)
            else -> toggleSearchExpandState()
        }
    }

    private fun openPopupWindow(view: View) {
        fragment.genrePopupWindow?.apply {
            showAsDropDown(view, 0, -1)
        }
    }

    private fun clearSortAndShowDefaultList() {
        fragment.categoryType = 0
        fragment.onCategoryTypeChanged()
        // first() throws if defaultTypeCategories is empty. The map must hold at least one entry
        // before this button can be clicked.
        fragment.mCategoryListAdapter.itemClickCallback.invoke(fragment.defaultTypeCategories.entries.first())
    }

    /**
     * sortType 1 selects the story categories and any other value selects the DJ categories. Only
     * 1 and 2 are passed here.
     */
    private fun updateSortAndFetchImages(sortType: Int) {
        fragment.categoryType = sortType
        fragment.onCategoryTypeChanged()
        fragment.mCategoryListAdapter.itemClickCallback.invoke(
            (if (sortType == 1) fragment.storyTypeCategories else fragment.djTypeCategories).entries.first()
        )
    }

    private fun updateExpandButton(expand: Boolean) {
        fragment.hotListExpanded = expand // update global status

        fragment.binding!!.apply {
            timingIcon.run {
                isSelected = expand
            }
            relaxedIcon.run {
                isSelected = !expand
            }

        }
        if (expand) {
            // A list that hasn't loaded yet (null) leaves the adapter's current items in place
            // rather than clearing them.
            if (fragment.mSearchViewModel.expandedHotList.value != null) {
                fragment.mHotDjListAdapter.updateItems(fragment.mSearchViewModel.expandedHotList.value as List<LinkItem>)
            }
        } else {
            if (fragment.mSearchViewModel.collapsedHotList.value != null) {
                fragment.mHotDjListAdapter.updateItems(fragment.mSearchViewModel.collapsedHotList.value as List<LinkItem>)
            }
        }


    }

    private fun hideRecongnizeSearch() {
        fragment.binding!!.groupCiker
            .visibility = View.GONE
    }

    private fun handleBackPress() {
        // closeSearchPopWindow() reports whether a popup was open. Back closes the popup first and
        // finishes the activity only when there was nothing to close.
        if (!fragment.closeSearchPopWindow()) {
            fragment.requireActivity().finish()
        }
    }

    private fun handleSaveTitle() {
        fragment.saveTitleDialog?.apply {
            show()
        }
    }

    private fun onClearSearchHistory() {
        // History is stored under a separate key per content type, so clearing affects only the
        // list of the current type.
        if (fragment.contentType == ContentType.DJ) {
            KeyValueStore.getInstance("").remove("search_history_key_list")
        } else {
            KeyValueStore.getInstance("").remove("search_history_story_key_list")
        }
        fragment.title.clear()
        fragment.historyAdapter().apply {
            items.clear()
            notifyDataSetChanged()
        }
        fragment.binding!!.apply {
            storageSizeLabel.isEnabled = false
            frameLayout3.visibility = View.GONE
            logoutMessage.apply {
                // This is posted so it runs after the current layout pass. Action 1 resets
                // logoutMessage to a 30dp height.
                post(SearchHistoryRunnable(fragment, 1))
            }
        }

        // After clearing, editing mode is left and the section is hidden, so the empty list isn't
        // shown with delete controls.
        fragment.setHistoryEditing(false)
        fragment.visible = false
        fragment.refreshHistory()
    }

    private fun toggleSearchExpandState() {
        fragment.visible = !fragment.visible
        fragment.refreshHistory()
    }
}
