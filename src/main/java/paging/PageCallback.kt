package paging

import ads.ContentType
import ads.ListLoadCallback
import app.remote.LinkItem
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment

/**
 * Receives one page of a continue-watch list (kind 18: history or follow list of the given content
 * type) and appends it to the page's grid while that type is shown. Either way the load is over,
 * the empty view follows the list and the host is told through the page's typeListener.
 */
class PageCallback(
    private val kind: Int,
    private val page: ContinuePageFragment,
    private val type: ContentType
) : ListLoadCallback {

    override fun onSuccess(items: List<*>) {
        val adapter = page.getListAdapter()
        if (adapter.currentType == type) {
            @Suppress("UNCHECKED_CAST")
            adapter.items.addAll(items as List<LinkItem>)
            adapter.notifyDataSetChanged()
        }
        finish()
    }

    override fun onError(message: String?) {
        finish()
    }

    private fun finish() {
        page.isLoading = false
        page.showEmptyState(page.getListAdapter().itemCount == 0)
        page.typeListener?.onTypeSelected(type)
    }
}
