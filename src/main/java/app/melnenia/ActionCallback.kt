package app.melnenia

import android.view.View
import com.kq.bjmfdj.ui.continue_watch.MelneNiaFragment

/**
 * Show (kind 1) and hide (kind 0) callback of the follow and history pages: on show the edit and
 * clear entries follow the page's list, on hide both are hidden.
 */
class ActionCallback(private val fragment: MelneNiaFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Passing null lets updateEmptyViews set the entries from the page's list.
            1 -> fragment.updateEmptyViews(null)
            else -> fragment.binding?.let {
                it.editButton.visibility = View.GONE
                it.clearHistoryLayout.visibility = View.GONE
            }
        }
    }
}
