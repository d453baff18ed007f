/*
 * Routes clicks on the reservation task screen by a type code. Type 0 closes the activity, 1 opens
 * the rules web page, 2 acts on the fragment's current step, and any other value toggles a
 * calendar reminder. The step it reads is stored by OrderTaskUiUpdater when task data arrives, so
 * the action follows the last state drawn.
 */
package app.welfare.order

import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.delegate.DispatchAdapter
import app.dispatch.DispatchHandler
import app.helper.CalendarHelper
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.remote.postCollector
import app.web.WebLauncher
import com.kq.bjmfdj.R
import com.kq.bjmfdj.ui.welfare.order.OrderTaskFragment
import com.kq.bjmfdj.utils.UserSPUtils
import kotlinx.coroutines.launch

class OrderTaskClickListener(
    private val fragment: OrderTaskFragment, private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> fragment.requireActivity().finish()

            1 -> { // rule
                WebLauncher.start(
                    fragment.requireActivity(), 24, "7", "预约规则"
                )
            }

            2 -> {
                // Steps other than 1, 2 or 3 ignore the click.
                when (fragment.step) {
                    1 -> { // 去预约 - step 1
                        val viewModel = ViewModelHolder.viewModel
                        // The request runs in the shared view model's scope rather than the
                        // fragment's, and the DispatchAdapter carries code 12 and the fragment
                        // that receives the result.
                        viewModel.viewModelScope.launch { viewModel.postCollector(DispatchAdapter(12, fragment)) }
                    }

                    2 -> { // 已预约 - step 2
                        val message = fragment.getString(R.string.tip_reserve_ok)
                        CalendarHelper.shared.showToast(message)
                    }

                    3 -> { // 一键领取 - step 3
                        GoldTaskHelper.runWithCallback(112, ViewModelHolder.viewModel, DispatchHandler(11, fragment))
                    }
                }
            }

            else -> {
                // A stored id of 0 means no reminder has been added yet, so the click adds one;
                // any other id means one exists and the click removes it.
                val addCalendarId = UserSPUtils.getOrderCalendarId()

                Log.i("zwt", "提醒 --> addCalendarId = $addCalendarId")
                if (addCalendarId == 0L) {
                    // If the permission check (request code 10, or 11 below) fails, the reminder
                    // view is set back to the state it had before the click.
                    if (fragment.checkPermissions(10)) fragment.setReminder()
                    else fragment.updateReminderView(false)
                } else {
                    if (fragment.checkPermissions(11)) fragment.cancelReminder()
                    else fragment.updateReminderView(true)
                }
            }
        }
    }
}
