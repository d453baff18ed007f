package androidx.constraintlayout.core.state

import app.search.SearchController
import fetchlisteners.ListenerSet
import refresh.OnRefreshListener

/**
 * One of the app's small callbacks, picked by [kind] on [target]. Kind 13: the search results were
 * pulled down; the current keyword is searched again from page 1, replacing the list, and the pull ends.
 */
class a_2(@JvmField val kind: Int, @JvmField val target: Any?) : OnRefreshListener {
    override fun onRefresh() {
        when (kind) {
            13 -> {
                val controller = target as SearchController
                // The pull ends even when there is nothing to search.
                controller.binding.rvSearchResult.setRefreshing(false)
                val keyword = controller.keyword
                // A null or empty keyword only ends the pull; no search is made.
                if (!keyword.isNullOrEmpty()) {
                    // Reset first so later paging continues from the new first page.
                    controller.page = 1
                    controller.search(1, keyword, true)
                }
            }
        }
    }

    /** Tells the download listeners of [listenerSet] (the same walk as motion.widget.a_2 kind 25). */
    fun call(listenerSet: ListenerSet) {
        // Runs kind 25 at once, with no third argument.
        androidx.constraintlayout.motion.widget.a_2(25, listenerSet, null).run()
    }
}
