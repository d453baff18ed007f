/*
 * Receives the search results for one page and applies them to a SearchController.
 */
package app.search

import app.tasks.NetUtils2
import ads.ListLoadCallback
import app.remote.LinkItem

// variant 0 handles short drama results, any other variant handles novel results
class SearchResultCallback(private val page: Int, private val state: SearchController, private val refresh: Boolean, private val variant: Int) : ListLoadCallback {

    override fun onError(message: String) {
        val s = state
        when (variant) {
            // Both variants handle errors the same way and only clear the loading flag.
            0 -> { s.loading = false }
            else -> { s.loading = false }
        }
    }

    override fun onSuccess(items: List<*>) {
        // The search answers are rows already made into LinkItems.
        val list = items as List<LinkItem>
        when (variant) {
            0 -> {
                if (list.isEmpty()) {
                    val page = page
                    // An empty later page steps state.page back by one, so an empty page 3 sets it
                    // to 2.
                    if (page > 1) {
                        state.page = page - 1
                    } else {
                        // An empty first page of short drama results also clears
                        // NetUtils2.lastSearchText, which the novel branch does not do.
                        NetUtils2.lastSearchText = ""
                    }
                } else {
                    // The refresh flag is passed through to the adapter together with the new
                    // items.
                    state.mSearchResultAdapter.updateItems(list, refresh)
                }
                // Only the first page switches between the empty view and the result view.
                if (page == 1) {
                    state.showState(list.isEmpty())
                }
                state.loading = false
            }
            else -> {
                if (list.isEmpty()) {
                    val page = page
                    if (page > 1) {
                        state.page = page - 1
                    }
                } else {
                    state.mSearchResultAdapter.updateItems(list, refresh)
                }
                if (page == 1) {
                    state.showState(list.isEmpty())
                }
                state.loading = false
            }
        }
    }
}
