/*
 * Drives the appointment task screen and its calendar reminder. onCreateView wires the buttons and
 * shows the reminder as set only if a stored calendar id is nonzero and CalendarHelper still finds
 * that event. It then runs the query for task 112 and binds orderTask and countdownText to
 * OrderTaskUiUpdater. Permissions asked for through checkPermissions are answered in
 * onRequestPermissionsResult, where code 10 runs setReminder and code 11 runs cancelReminder. Each
 * of those updates the calendar, the stored id and the label.
 */
package com.kq.bjmfdj.ui.welfare.order

import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.helper.CalendarConstants
import app.helper.CalendarHelper
import app.callback3.CardActions
import com.kq.bjmfdj.databinding.OrderTaskFragmentBinding
import com.kq.bjmfdj.utils.UserSPUtils
import app.dialog2.ReminderDialog
import app.welfare.FunctionObserver
import app.welfare.order.OrderTaskClickListener
import app.welfare.order.OrderTaskUiUpdater
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.storage.KeyValueStore
import app.crash.util.AppUtils

class OrderTaskFragment : Fragment() {

    lateinit var binding: OrderTaskFragmentBinding

    /**
     * 重复点击锁
     */
    var busy = false

    /**
     * Starts as true; it is set again when a permission request goes out, and cleared by the
     * result callback or 800 ms later, whichever comes first.
     */
    var requestingPermission = true

    /**
     * 操作提醒
     */
    var reminderDialog: ReminderDialog? = null
    /**
     * Delegates to reminderDialog, so reading or writing calendarHelper reads or writes that same
     * field.
     */
    var calendarHelper by this::reminderDialog

    /**
     * Fragment是否已销毁
     */
    var destroyed = false
    /**
     * Computed on each read, so it becomes true once onDestroy has run.
     */
    val countdownStopped get() = destroyed

    val cardActions = CardActions(16)

    var step = 1

    /**
     * 灰色
     */
    val lightGrayColor = Color.parseColor("#999999")

    val accentColor = Color.parseColor("#E95829")

    /**
     * 成功设置提醒显示
     */
    val reminderSetColor = Color.parseColor("#E95829")

    /**
     * 默认配色
     */
    val darkGrayColor = Color.parseColor("#666666")

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        binding = OrderTaskFragmentBinding.inflate(inflater, container, false)
        cardActions.attach(this)
        binding.ivBack.setOnClickListener(OrderTaskClickListener(this, 0))

        binding.tvRule.setOnClickListener(OrderTaskClickListener(this, 1))

        // Zero means no reminder id is stored; a nonzero id counts as set only while its calendar
        // event still exists.
        val add_calendar_id =
            UserSPUtils.getOrderCalendarId()
        // 初始化处理日历
        updateReminderView(
            add_calendar_id != 0L && CalendarHelper.checkCalendarEvent(
                context, add_calendar_id
            )
        )

        binding.tvHeaderAction.setOnClickListener(OrderTaskClickListener(this, 2))

        // 设置提醒点击
        binding.tvRemind.setOnClickListener(OrderTaskClickListener(this, 3))

        // 查询任务
        GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 112)

        GoldTaskHelper.orderTask.observe(viewLifecycleOwner, FunctionObserver(6, OrderTaskUiUpdater(this, 0)))

        GoldTaskHelper.countdownText.observe(viewLifecycleOwner, FunctionObserver(6, OrderTaskUiUpdater(this, 1)))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        setLoadingVisible(false)
    }

    /**
     * 显示或隐藏 Loading 效果
     */
    fun setLoadingVisible(isShow: Boolean) {
        binding.loadingLayout.visibility = if (isShow) View.VISIBLE
        else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyed = true
    }

    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestingPermission = false
        var isError = false
        // A single non-granted entry fails the whole request. The loading overlay is hidden and a
        // toast shown, its message depending on whether an order calendar id is stored, and
        // neither setReminder nor cancelReminder runs.
        for (grantResult in grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isError = true
            }
        }
        if (isError) {
            setLoadingVisible(false)
            if (UserSPUtils.getOrderCalendarId() != 0L) {
                CalendarHelper.shared.showToast(getString(2131886147))
            } else {
                CalendarHelper.shared.showToast(getString(2131886577))
            }
            return
        }
        // Request codes other than 10 and 11 are ignored.
        when (requestCode) {
            10 -> setReminder()

            11 -> cancelReminder()
        }
    }

    /** Set when the appointment task changed elsewhere; the next refresh reloads it. */
    var shouldRefresh = false

    /** Reloads the appointment task (112) when forced or when it is marked stale. */
    fun refreshData(force: Boolean) {
        if (force || shouldRefresh) {
            shouldRefresh = false
            GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 112)
        }
    }

    fun checkPermission(requestCode: Int) = checkPermissions(requestCode)

    fun updateReminder() = setReminder()

    // 设置提醒
    fun setReminder() {
        // A second call while busy is true returns at once without adding another event.
        if (busy) return
        busy = true
        setLoadingVisible(false)

        // Adds a calendar event with a fixed title and a 09:00 time string.
        val add_calendar_id = CalendarHelper.addSleepAlarmEvent(
            requireContext(),
            "【星河剧场】领金币预约奖励",
            0,
            1,
            "09:00"
        )
        // A returned id of 0 means no event was made: nothing is stored and the reminder still
        // shows as not set.
        if (add_calendar_id != 0L) {
            KeyValueStore.getInstance("").prefs.edit().putLong("add_calendar_id_order", add_calendar_id).apply()
            updateReminderView(true)
            CalendarHelper.shared.showToast(getString(2131886580))
        }
        busy = false
    }

    /**
     * 检测日历权限
     *
     * @return 是否已拥有日历权限
     */
    fun checkPermissions(requestCode: Int): Boolean {
        // Returns true at once when AppUtils.hasPermissions reports the calendar permissions as
        // held. Otherwise it starts the system request with the given code, whose answer arrives
        // in onRequestPermissionsResult, and returns false.
        if (!AppUtils.hasPermissions(requireContext(), CalendarConstants.PERMISSIONS)) {
            requestingPermission = true
            requestPermissions(CalendarConstants.PERMISSIONS, requestCode)
            binding.tvRemind.postDelayed(
                { requestingPermission = false },
                800
            )
            return false
        }
        return true
    }

    /**
     * 取消提醒
     */
    fun cancelReminder() {
        setLoadingVisible(false)
        val add_calendar_id =
            UserSPUtils.getOrderCalendarId()
        // With no stored id there is no event to delete, but the key is still removed and the
        // label reset, so cancelling ends in the not-set state either way.
        if (add_calendar_id != 0L)
            CalendarHelper.deleteCalendarEvent(requireContext(), add_calendar_id)
        KeyValueStore.getInstance("").remove("add_calendar_id_order")
        updateReminderView(false)
        CalendarHelper.shared.showToast(getString(2131886152))
    }

    /**
     * Switches the icon, text and text color between the set and not-set looks; it only touches
     * the views, not the calendar or the stored id.
     */
    fun updateReminderView(isShow: Boolean) {
        if (isShow) {
            binding.ivRemind.setImageResource(2131624109)
            binding.tvRemind.text = "已开提醒"
            binding.tvRemind.setTextColor(reminderSetColor)
        } else {
            binding.ivRemind.setImageResource(2131624110)
            binding.tvRemind.text = "提醒我领"
            binding.tvRemind.setTextColor(darkGrayColor)
        }
    }
}
