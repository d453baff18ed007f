package app.search

import ads.AppServices
import com.kq.bjmfdj.ui.search.SearchFragment
import app.remote.LinkItem

/**
 * Handles item callbacks where the second argument is a position or view type. Action 0 deletes a
 * history entry and any other action opens a link item.
 */
@Suppress("UNCHECKED_CAST")
class SearchItemHandler(
    private val fragment: SearchFragment,
    private val action: Int
) : (Any?, Any?) -> Unit {

    override fun invoke(item: Any?, viewType: Any?) {
        when (this.action) {
            0 -> {
                val text = item as String
                val index = (viewType as Number).toInt()

                // Stale indexes at or past the end are ignored. historyList and the adapter items are
                // removed at the same index to keep them in step.
                if (index < fragment.historyList.size) {
                    fragment.historyList.removeAt(index)
                    fragment.mSearchHistoryAdapter.apply {
                        dataList.removeAt(index)
                        notifyDataSetChanged()
                    }
                    fragment.updateHistoryHeight()
                }
            }

            else -> {
                val linkItem = item as LinkItem
                (viewType as Number).toInt()
                AppServices.instance.openLink(linkItem)
            }
        }
    }
}
