package app.search

import com.kq.bjmfdj.ui.search.SearchFragment
import app.crash.util.AppUtils
import app.crash.util.CrashUtils

/**
 * Deferred UI work for the history section. Action 0 trims the list and updates the label, and any
 * other action resizes rvHistory.
 */
class SearchHistoryRunnable(
    private val fragment: SearchFragment,
    private val action: Int
) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // The label is enabled only with more than 4 entries. Above 20, one trailing entry
                // is dropped per run, from historyList and the adapter at the same index so they stay
                // aligned.
                if (fragment.historyList.size > 4) {
                    with(fragment.historyList) {
                        if(size > 20) {
                            val lastIndex = this.lastIndex
                            removeAt(lastIndex)
                            fragment.mSearchHistoryAdapter.apply {
                                dataList.removeAt(lastIndex)
                                notifyDataSetChanged()
                            }
                        }
                    }
                    fragment.binding!!.ivHistoryExpand.apply {
                        isEnabled = true
                        fragment.updateHistoryHeight()
                    }
                } else {
                    fragment.binding!!.ivHistoryExpand.isEnabled = false
                }
            }
            else -> fragment.binding!!.apply {
                val layoutParams = rvHistory.layoutParams.also {
                    it.height = AppUtils.dpToPx(CrashUtils.getApplicationInstance(), 30f)
                }
                fragment.binding!!.rvHistory.layoutParams = layoutParams
            }
        }
    }


}
