package listener

import android.view.View
import app.dialog2.InfoDialog
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchHandler
import app.remote.GoldTaskHelper
import app.remote.PostCollectLambda
import app.remote.ViewModelHolder
import com.kq.bjmfdj.ui.welfare.average.AverageTaskFragment
import kotlinx.coroutines.launch
import qa.Callback2

/**
 * Clicks of the average-task page. Kinds 0 and 1 (check in) run the page's task, whose answer
 * Callback2 kind 5 shows; 2 claims the pool's share (task/divide), after which the task is asked
 * for again (DispatchHandler kind 7); 3 and 4 show the rules dialog, built on first use.
 */
class TaskClickListener(private val fragment: AverageTaskFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0, 1 -> {
                // Without a loaded task the click does nothing.
                val task = fragment.goldTask ?: return
                // Callback2's accept is passed as a reference bound to its kind and fragment.
                GoldTaskHelper.runWithCallback(task.base_id, ViewModelHolder.viewModel, Callback2(5, fragment)::accept)
            }
            // Inside run, this@run is the view model, not the coroutine scope of launch.
            2 -> ViewModelHolder.viewModel.run {
                // Runs in the view model's scope, so it is cancelled when the view model is
                // cleared, not when the fragment goes.
                viewModelScope.launch { PostCollectLambda(this@run, DispatchHandler(7, fragment)).run() }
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
