package listener

import android.view.View
import app.dialog2.InfoDialog
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import com.kq.bjmfdj.ui.welfare.average.AverageTaskFragment
import qa.Callback2

/**
 * Clicks of the average-task page. Kinds 0 and 1 (check in) and 2 (claim the award) run the
 * page's task, whose answer Callback2 kind 5 shows; 3 and 4 show the rules dialog, built on first
 * use.
 */
class TaskClickListener(private val fragment: AverageTaskFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0, 1, 2 -> {
                val task = fragment.goldTask ?: return
                GoldTaskHelper.runWithCallback(task.base_id, ViewModelHolder.viewModel, Callback2(5, fragment)::accept)
            }
            else -> {
                if (fragment.tracker == null) {
                    fragment.tracker = InfoDialog(fragment.requireContext())
                }
                fragment.tracker?.show()
            }
        }
    }
}
