package com.kq.bjmfdj.ui.welfare

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.ads2.AdLoader
import app.ads2.EventHolder
import app.dialog2.BindingStatusDialog
import app.dialog2.GoldTaskDialog
import app.dialog2.SignInDialog
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.remote.submitGoldTask
import app.welfare.DailyAwardItem
import app.welfare.WelfareClickListener
import app.welfare.WelfareClickListener2
import app.welfare.WelfarePresenter
import app.welfare.WelfareTaskManager
import app.welfare.factory.LoginEvent
import app.welfare.WelfarePollJob
import app.welfare.WelfareViewModel2
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTaskAll
import com.kq.bjmfdj.databinding.FragmentWelfareBinding
import kotlinx.coroutines.launch
import manager.AdManager

/**
 * The welfare tab (gold tasks): the gold and cash header, the daily task rows, the cards and the
 * entries to the other welfare screens. WelfarePresenter binds the task data to the views; a tap
 * on a task while no user is logged in opens login (AppConfig.requireLogin).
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

    /** Whether a user (not only the device) is logged in, as the login gate (AppConfig) has it. */
    val isLoggedIn: Boolean
        get() = AdManager.appConfig().loginState == LoginEvent.UserLogin

    private val claimColor = Color.WHITE
    private val doneColor = Color.parseColor("#999999")
    private val goColor = Color.parseColor("#E95829")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentWelfareBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val b = binding!!
        // Both lists get a four-column grid and an empty adapter, so they show nothing until data
        // comes.
        for (list in listOf(b.taskLayout.dailyList, b.daily.dailyList)) {
            list.layoutManager = GridLayoutManager(requireContext(), 4)
            list.adapter = DailyBiAdapter().also { it.items = ArrayList(); it.labels = emptyList() }
        }
        // Four blank cards in state 0, so the row has its cards before the flip-card task arrives.
        turnCardAdapter = TurnCardAdapter().also { adapter -> repeat(4) { adapter.items.add(DailyAwardItem(0, "")) } }
        b.layoutTurnCard.rvCards.layoutManager = GridLayoutManager(requireContext(), 4)
        b.layoutTurnCard.rvCards.adapter = turnCardAdapter

        // The daily rows follow the whole task list; each task also goes to the LiveData of its id.
        val rows = WelfareTaskManager.lazyHelper
        // Set before the observer below, so its first delivery finds the rows binding and the
        // fragment.
        rows.dailyWelfareBinding = b.layoutDailyWelfare
        rows.fragment = this
        GoldTaskHelper.allTaskLive.observe(viewLifecycleOwner) { all ->
            if (all is GoldTaskAll) {
                WelfareTaskManager.refreshAll(rows, all)
                showTasks(all)
            }
        }

        val presenter = WelfarePresenter.lazyInstance.value
        presenter.clickHandler = WelfareClickListener2(presenter, 1)
        presenter.bindFragment(this)

        val rowsBinding = b.layoutDailyWelfare
        onTap(View.OnClickListener { showSignIn() }, rowsBinding.clQd, rowsBinding.tvQdGet)
        onTap(WelfareClickListener2(presenter, 7), rowsBinding.clFk, rowsBinding.tvFkGet)
        onTap(WelfareClickListener2(presenter, 6), rowsBinding.clDjBi)
        onTap(WelfareClickListener2(presenter, 0), rowsBinding.clXsp)
        onTap(WelfareClickListener2(presenter, 1), rowsBinding.clFd)
        onTap(WelfareClickListener2(presenter, 3), rowsBinding.clYy, rowsBinding.tvYyGet)
        onTap(WelfareClickListener(this, 7), rowsBinding.clLucky, rowsBinding.tvLuckyGet)
        onTap(WelfareClickListener(this, 8), rowsBinding.clTreasure)
        onTap(WelfareClickListener(this, 9), rowsBinding.clAv, rowsBinding.tvAvGet)
        onTap(WelfareClickListener(this, 10), b.layoutAverageCard.tvGetAverage)
        onTap(View.OnClickListener { showGoldTask() }, b.layoutNewUserWelfare.tvNewUserAward)
        onTap(WelfareClickListener(this, 3), b.tvCoin, b.tvAmount)
        // The welfare queue ticks every second while the tab is resumed.
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels the poll when the tab leaves RESUMED and starts it again
            // on return.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) { WelfarePollJob(WelfareViewModel2.lazyInstance.value).poll() }
        }
    }

    /** Each time the tab shows, its tasks and the user's gold are asked for again; the first time it also follows the login. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Nothing happens while hidden or once the view is gone.
        if (hidden || binding == null) return
        // loadAndObserve runs once per view; onDestroyView clears the flag, so a new view observes
        // again.
        if (!observing) {
            observing = true
            WelfarePresenter.lazyInstance.value.loadAndObserve()
        }
        refreshTasks()
    }

    private var observing = false

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        observing = false
    }

    /** Sets the tap of each view; a logged-out tap opens login instead. */
    private fun onTap(listener: View.OnClickListener, vararg views: View) {
        // When requireLogin returns true the tap goes to login and listener does not run.
        val gated = View.OnClickListener { if (!AdManager.appConfig().requireLogin()) listener.onClick(it) }
        // All views of a row share one gated listener.
        views.forEach { it.setOnClickListener(gated) }
    }

    /** Hands each task of the list to the LiveData of its id; a missing task hides its card. */
    fun showTasks(all: GoldTaskAll) {
        // tasks and ids are matched by index, so a task must be added to both lists at the same
        // position.
        val tasks = listOf(all.task_100, all.task_101, all.task_102, all.task_103, all.task_104, all.task_105,
            all.task_107, all.task_108, all.task_109, all.task_110, all.task_111, all.task_112, all.task_113,
            all.task_114, all.task_115, all.task_116)
        val ids = listOf(100, 101, 102, 103, 104, 105, 107, 108, 109, 110, 111, 112, 113, 114, 115, 116)
        // An id with no LiveData is skipped.
        ids.forEachIndexed { i, id -> GoldTaskHelper.taskLiveOf(id)?.value = tasks[i] }
    }

    /** The daily sign-in (task 100) in its dialog. */
    fun showSignIn() {
        // With no sign-in task loaded yet, no dialog opens.
        val task = GoldTaskHelper.signInLive.value ?: return
        // The held dialog is reused only when it is a sign-in dialog; otherwise a new one replaces
        // it in dialog.
        val signIn = (dialog as? SignInDialog) ?: SignInDialog(requireContext()).also {
            it.mFragment = this
            it.adManager = AdLoader()
            it.adPresenter = EventHolder()
        }
        signIn.goldTask = task
        dialog = signIn
        signIn.show()
    }

    /** The reward videos of task 116 in their dialog. */
    fun showGoldTask() {
        // A new dialog every time; task 116 is submitted after it shows.
        val goldDialog = GoldTaskDialog(requireContext())
        goldDialog.mFragment = this
        goldDialog.adHelper = AdLoader()
        dialog = goldDialog
        goldDialog.show()
        GoldTaskHelper.submitGoldTask(ViewModelHolder.viewModel, 116)
    }

    /** Shows the login bars while no user is logged in; selected is false once one is. */
    fun setSelectState(selected: Boolean) {
        val visibility = if (selected) View.VISIBLE else View.GONE
        binding?.expandedLoginBar?.visibility = visibility
        binding?.collapsedLoginBar?.visibility = visibility
    }

    /** userLogin is true after a user login, false after a device login. */
    fun refreshData(userLogin: Boolean) {
        refreshTasks()
    }

    /** Asks the server for every task of the centre again (task/index), the user's gold and the bonus cards. */
    fun refreshTasks() {
        val model = ViewModelHolder.viewModel
        GoldTaskHelper.runRefreshAll(model)
        GoldTaskHelper.runDoubleModel(model)
        GoldTaskHelper.runBonusCards(model)
    }

    /** Reloads the tasks when a refresh was asked for, once. */
    fun refreshPage() {
        if (pendingRefresh) {
            // Cleared before reloading, so one request gives one reload.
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
        // Each branch sets both background and text colour, so a button that changes type does not
        // keep the old look.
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
