/*
 * Handles values from the search screen's LiveData observers and list clicks, with the
 * constructor's action code choosing the branch. Each data branch casts the value to what its
 * source emits: a Result of RecommendBean lists mapped to LinkItem, a LinkItem list, a history
 * text or a category map entry. Category selection (action 4) starts observing a category LiveData
 * through a new handler with action 8. That handler's else branch fills the theater list, and then
 * the view model is asked to load the first page.
 */
package app.search

import ads.AppServices
import android.view.View
import com.kq.bjmfdj.ui.search.SearchFragment
import app.callback2.FunctionObserver
import app.remote.LinkItem
import com.kq.bjmfdj.data.RecommendBean

@Suppress("UNCHECKED_CAST")
class SearchResultHandler(
    private val fragment: SearchFragment,
    private val action: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (this.action) {
            0 -> {
                // The channel's LiveData holds the page's Result of dramas.
                val newItems = (result as Result<List<RecommendBean>>?)?.getOrNull()?.map(LinkItem::of)
                // A null value or a failed Result skips the update, so the hot page keeps its
                // previous content.
                if (newItems != null) {
                    val showSurface = fragment.showSurface
                    showSurface.clear()
                    val scenesAdapter = fragment.topItems
                    scenesAdapter.clear()

                    for (item in newItems) {
                        // topItems keeps at most the first 10 items; with 15 items, only indexes 0
                        // to 9 are added.
                        if (scenesAdapter.size < 10) {
                            scenesAdapter.add(item)
                        }
                        if (showSurface.size < 4) {
                            showSurface.add(item)
                        }
                    }
                    showSurface.clear()
                    showSurface.addAll(newItems)
                    // The marquee words are the titles of every item now in showSurface.
                    fragment.marqueeWords.run { clear(); addAll(showSurface.map { it.title }) }
                    fragment.showHotPage(true)
                }
            }

            1 -> {
                val newData = result as List<LinkItem>?
                if (fragment.categoryTab == 1) {
                    // The theater list takes this data only while sort tab 1 is active. The hot
                    // story adapter is updated either way.
                    fragment.mTheaterPageListAdapter.submitItems(newData!!)
                }
                fragment.mHotStoryListAdapter.updateItems(newData!!)
            }

            2 -> {
                val newData = result as List<LinkItem>?
                if (fragment.categoryTab == 2) {
                    fragment.mTheaterPageListAdapter.submitItems(newData!!)
                }
                // This data also feeds the hot drama list whatever the current tab is.
                fragment.mHotDjListAdapter.updateItems(newData!!)
            }

            3 -> {
                val text = result as String
                // The flag is raised before setText, because setText notifies any text watchers on
                // the field.
                fragment.skipNextChange = true
                fragment.binding!!.etSearch.setText(text)
                // Moves the cursor to the end of the inserted text.
                fragment.binding!!.etSearch.setSelection(text.length)
                // The marquee is hidden and stopped before searching with the chosen text.
                fragment.marqueeView.visibility = View.GONE
                fragment.marqueeView.stopFlipping()
                fragment.search()
            }

            4 -> {
                val category = result as Map.Entry<*, *>
                val key = category.value as String?
                // the catch-all entry is replaced by the id that fits the current category type
                val newCategoryId = when (key) {
                    // For example, picking the catch-all entry with categoryTab 1 loads
                    // firstCategoryIds, while tab 0 gives a null id.
                    fragment.allCategoryId -> when (fragment.categoryTab) {
                        0 -> null
                        1 -> fragment.firstCategoryIds
                        else -> fragment.secondCategoryIds
                    }
                    else -> key
                }

                // A null id falls back to defaultCategoryIds for the LiveData key, but
                // loadCategories still receives null.
                val displayCategoryId = newCategoryId ?: fragment.mSearchViewModel.defaultCategoryIds
                fragment.mSearchViewModel.getCategoryLiveData(displayCategoryId).observe(fragment.viewLifecycleOwner, FunctionObserver(14, SearchResultHandler(fragment, 8)))
                // Requests page 1 with 50 items; the action 8 observer then shows at most 30 of
                // them.
                fragment.mSearchViewModel.loadCategories(50, 1, newCategoryId)
            }

            5, 6, 7 -> {
                val item = result as LinkItem
                AppServices.instance.openLink(item)
            }

            else -> {
                // The category LiveData holds the page's Result of dramas.
                val newData = (result as Result<List<RecommendBean>>?)?.getOrNull()?.map(LinkItem::of)
                if (newData != null) {
                    // The list is capped at 30 items: 50 items show indexes 0 to 29, and 12 items
                    // show all 12.
                    fragment.mTheaterPageListAdapter.submitItems(newData.subList(0, Math.min(30, newData.size)), true)
                }
            }
        }
    }
}
