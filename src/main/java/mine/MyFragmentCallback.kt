package mine

import com.kq.bjmfdj.ui.my.MyFragment

/**
 * Show (kind 1) and hide (kind 0) callback of the My tab's history page: on show the manage entry
 * follows the page's list, on hide the manage entries are hidden.
 */
class MyFragmentCallback(private val fragment: MyFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Any kind other than 1 hides, not only kind 0.
            1 -> fragment.updateEmptyState(null)
            else -> fragment.hideEmptyViews()
        }
    }
}
