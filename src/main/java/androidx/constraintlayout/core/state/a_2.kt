package androidx.constraintlayout.core.state

import app.search.SearchController
import fetchlisteners.ListenerSet
import refresh.OnRefreshListener

/**
 * One of the app's small callbacks, picked by [kind] on [target]: kind 13 is the search result
 * list's pull-to-refresh.
 */
class a_2(@JvmField val kind: Int, @JvmField val target: Any?) : OnRefreshListener {
    /** Kind 13: searches the current keyword again from page 1. */
    override fun onRefresh() {
        when (kind) {
            13 -> {
                val controller = target as SearchController
                controller.page = 1
                controller.search(1, controller.keyword ?: "", true)
            }
        }
    }

    /** Tells the download listeners of [listenerSet] (the same walk as motion.widget.a_2 kind 25). */
    fun call(listenerSet: ListenerSet) {
        androidx.constraintlayout.motion.widget.a_2(25, listenerSet, null).run()
    }
}
