/*
 * Reports the result of clearing watch history back to a continue-watch page and its parent
 * fragment. Both constructors store the same two fields and differ only in argument order. A
 * successful result shows a toast, empties the page's list and refreshes the empty views; a
 * failure only shows a toast.
 */
package app.melnenia

import ads.ContentType
import ads.RewardCallback
import app.evdetix.HistoryCallback
import app.crash.util.AppUtils
import com.kq.bjmfdj.ui.continue_watch.MelneNiaFragment
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageFragment
import com.kq.bjmfdj.ui.continue_watch.page.ContinuePageListAdapter

class DeleteCallback : HistoryCallback, RewardCallback {
	val fragment: MelneNiaFragment
	val target: ContinuePageFragment

	constructor(target: ContinuePageFragment, fragment: MelneNiaFragment) {
		this.target = target
		this.fragment = fragment
	}

	constructor(fragment: MelneNiaFragment, target: ContinuePageFragment) {
		this.fragment = fragment
		this.target = target
	}

	/**
	 * On a content tab change the empty views are recomputed for this page only.
	 */
	override fun onTypeSelected(t: ContentType) {
		fragment.updateEmptyViews(target)
	}

	override fun accept(value: Any?) {
		if (value as Boolean) {
			AppUtils.showToast("删除成功")
			val adapter: ContinuePageListAdapter = target.getListAdapter()
			// The list is emptied in place instead of being reloaded, then redrawn in full.
			adapter.items.clear()
			adapter.notifyDataSetChanged()
			fragment.updateEmptyViews(null)
		} else {
			AppUtils.showToast("删除失败,请稍后重试")
		}
	}
}
