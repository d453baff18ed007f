/*
 * Routes a click to one of several fragment actions, chosen by the integer given at construction,
 * so one listener class serves many views. Type 2 builds its dialog once and keeps it on the
 * fragment, and every type above 4 falls through to the remote call with 115. That includes the 5
 * used for the claim button.
 */
package app.treasure

import android.view.View
import qa.Callback2
import com.kq.bjmfdj.ui.welfare.treasure.TreasureTaskFragment
import app.dialog2.TaskDialog
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.web.WebLauncher
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class TreasureClickListener(private val fragment: TreasureTaskFragment, private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val f = fragment
        when (type) {
            0 -> {
                f.requireActivity().finish()
            }

            1 -> {
                WebLauncher.start(
                    f.requireActivity(),
                    24,
                    "10",
                    "金币夺宝活动规则"
                )
            }

            2 -> {
                // The dialog is created only on the first click and kept in taskAdapter, so later
                // clicks show the same instance again.
                if (f.taskAdapter == null) {
                    val dialog = TaskDialog(f.requireContext())
                    dialog.itemMode = 1
                    dialog.mFragment = f
                    f.taskAdapter = dialog
                }
                f.taskAdapter?.show()
            }

            3 -> {
                f.claimReward()
            }

            4 -> {
                // Both checks must pass: checkCoins with 5, and binding.o being clickable. The
                // request then runs in the view model's scope, not the fragment's.
                if (f.checkCoins(5) && f.binding!!.o.clickable) {
                    ViewModelHolder.viewModel.run { viewModelScope.launch { GoldTaskHelper.requestTreasure(this@run, 5) } }
                }
            }

            else -> {
                GoldTaskHelper.runWithCallback(115, ViewModelHolder.viewModel, Callback2(8, f)::accept)
            }
        }
    }
}
