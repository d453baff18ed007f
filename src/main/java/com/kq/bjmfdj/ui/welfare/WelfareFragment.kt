package com.kq.bjmfdj.ui.welfare

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog2.BindingStatusDialog
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.welfare.WelfarePollJob
import app.welfare.WelfareViewModel2
import com.kq.bjmfdj.R
import com.kq.bjmfdj.databinding.FragmentWelfareBinding
import kotlinx.coroutines.launch

/**
 * The welfare tab (gold tasks). It keeps the task centre's state and asks the server for the
 * tasks; its rows (tasks, sign-in, feed ad) are not laid out yet, so the tab shows an empty page.
 */
class WelfareFragment : Fragment() {

    var binding: FragmentWelfareBinding? = null

    /** The dialog the tab shows over itself, if any. */
    var dialog: Dialog? = null

    /** The binding-status dialog shown after a payout account dialog closes; made once. */
    var statusDialog: BindingStatusDialog? = null

    /** The flip-card task's adapter, while its card row exists. */
    var turnCardAdapter: TurnCardAdapter? = null

    /** Set when the tab should reload its tasks the next time refreshPage runs. */
    var pendingRefresh = false

    /** Set while the sign-in dialog waits for the calendar permission answer. */
    var awaitingPermission = false

    /** The header's last scroll offset, kept by FragmentOffsetListener. */
    var verticalOffset = 0

    /** Whether a user (not only the device) is logged in; the shared view model keeps it. */
    val isLoggedIn: Boolean
        get() = ViewModelHolder.viewModel.isLoading.value ?: false

    private val claimColor = Color.WHITE
    private val doneColor = Color.parseColor("#999999")
    private val goColor = Color.parseColor("#E95829")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWelfareBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The welfare queue ticks every second while the tab is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { WelfarePollJob(WelfareViewModel2.lazyInstance.value).poll() }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** userLogin is true after a user login, false after a device login. */
    fun refreshData(userLogin: Boolean) {
        refreshTasks()
    }

    /** Asks the server for every task of the centre again (task/index). */
    fun refreshTasks() {
        GoldTaskHelper.runRefreshAll(ViewModelHolder.viewModel)
    }

    /** Reloads the tasks when a refresh was asked for, once. */
    fun refreshPage() {
        if (pendingRefresh) {
            pendingRefresh = false
            refreshTasks()
        }
    }

    /**
     * Sets a task row's button: type 1 can be claimed now, 2 is done for today, any other type
     * sends the user to do the task.
     */
    fun showButton(type: Int, text: String, view: TextView) {
        view.text = text
        when (type) {
            1 -> {
                view.setBackgroundResource(R.drawable.bg_receive_enabled)
                view.setTextColor(claimColor)
            }
            2 -> {
                view.setBackgroundResource(R.drawable.bg_receive_disabled)
                view.setTextColor(doneColor)
            }
            else -> {
                view.setBackgroundResource(R.drawable.weight_shape)
                view.setTextColor(goColor)
            }
        }
    }

    /** Called when a reward video has been watched to the end (EventBus message 9). */
    fun onRewardComplete() {
    }

    fun loadFeedAd() {
    }

    /** The welfare offer from the ad config: its value and time bucket, shown when show is true. */
    fun setWelfareInfo(value: String, timeBucket: String, show: Boolean) {
    }

    /** showing is the state of dialog, null when there is none. */
    fun onDialogStateChanged(showing: Boolean?) {
    }
}
