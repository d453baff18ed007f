package androidx.constraintlayout.core.state

import app.search.SearchController
import refresh.OnRefreshListener

/**
 * One listener dispatching on kind. Kind 13: the search results were pulled down; the current
 * keyword is searched again from page 1, replacing the list, and the pull ends.
 */
class a_2(private val kind: Int, private val target: Any?) : OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            13 -> {
                val controller = target as SearchController
                controller.binding.rvSearchResult.setRefreshing(false)
                val keyword = controller.keyword
                if (!keyword.isNullOrEmpty()) {
                    controller.page = 1
                    controller.search(1, keyword, true)
                }
            }
        }
    }
}
