/*
 * Handles the result of a history-clear request. A type selection refreshes the fragment's empty
 * state for this page. A Boolean result shows a success or failure toast, and only success also
 * empties the page's list, redraws it and refreshes the empty state.
 */
package app.my

import ads.ContentType
import ads.RewardCallback
import app.evdetix.HistoryCallback
import app.crash.util.AppUtils
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.my.MyFragment

class DeleteCallback(
    private val page: ContinuePageFragment,
    private val fragment: MyFragment
) : HistoryCallback, RewardCallback {

    /**
     * Takes the same two objects in reverse order and delegates to the primary constructor.
     */
    constructor(fragment: MyFragment, page: ContinuePageFragment) : this(page, fragment)

    override fun onTypeSelected(type: ContentType) {
        fragment.updateEmptyState(page)
    }

    override fun accept(result: Any) {
        if (result as Boolean) {
            AppUtils.showToast("删除成功")

            val adapter = page.getListAdapter()

            adapter.items.clear()
            adapter.notifyDataSetChanged()

            fragment.updateEmptyState(null)
        } else {
            AppUtils.showToast("删除失败,请稍后重试")
        }
    }

}
