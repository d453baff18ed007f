package tabs

import android.view.View
import app.dialog.MessageDialog
import com.kq.bjmfdj.ui.income.detail.InComeDetailFragment

/**
 * The income detail screen's clicks: kind 0 closes it, 1 shows its message dialog (kept in the
 * fragment's listener), 2 and 3 pick the first and second tab.
 */
class TabClickListener(private val fragment: InComeDetailFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.requireActivity().finish()
            1 -> {
                // Reuses the dialog kept in the fragment, so repeated clicks show one dialog.
                val dialog = fragment.listener ?: MessageDialog(fragment.requireContext(), 1)
                fragment.listener = dialog
                dialog.show()
            }
            // Kinds 2 and 3 select tabs 1 and 2.
            2 -> fragment.selectTab(1)
            else -> fragment.selectTab(2)
        }
    }
}
