/*
 * Shows a single gold task as either a daily check-in schedule or a results notice, switching on
 * the task's numeric status. onCreateView must run first: it creates the binding and RewardDialog,
 * sets up the horizontal schedule list, requests task 114 through GoldTaskHelper and observes
 * goldTaskLive for the view's lifetime. bindTask fills every view from a GoldTask114 detail, and
 * taskStatus picks both the layout branch and the action button's label and click handler.
 * onDestroyView clears the shared live values.
 */
package com.kq.bjmfdj.ui.welfare.average

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callback.ActionCallback
import com.kq.bjmfdj.R
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask114
import com.kq.bjmfdj.databinding.AverageTaskFragmentBinding
import app.dialog2.InfoDialog
import app.dialog2.RewardDialog
import app.ads2.EventHolder
import listener.TaskClickListener
import app.callback2.ObserverFunctionWrapper
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.remote.submitGoldTask
import app.welfare.DailyAwardItem
import app.listener.ButtonClickListener
import java.text.SimpleDateFormat
import java.util.Locale

class AverageTaskFragment : Fragment() {
    lateinit var binding: AverageTaskFragmentBinding
    /**
     * Created in onCreateView and set to null in onDestroyView, so it is non-null only while the
     * view exists.
     */
    var presenter: RewardDialog? = null

    val eventHolder = EventHolder()
    private val items = ArrayList<DailyAwardItem>()
    var adapter: AverageAdapter? = null

    var goldTask: GoldTask<*>? = null
    /**
     * Read-only alias of goldTask.
     */
    val baseData get() = goldTask

    var tracker: InfoDialog? = null
    /**
     * Orange marks the pending opening time; the dark colour is used once results are shown.
     */
    val orangeColor by lazy { Color.parseColor("#EC8F47") }
    val darkTextColor by lazy { Color.parseColor("#333333") }

    // 当前状态，未返回状态时沿用上一次的值
    var taskStatus = 1

    /**
     * Delegates to bindTask, so a click and a data update render the same way.
     */
    fun onTaskClick(task: GoldTask<*>?) = bindTask(task)

    /**
     * 显示任务详情
     */
    fun bindTask(task: GoldTask<*>?) {
        // Stored before the type check, so baseData holds the last task passed even when the
        // return below skips rendering.
        goldTask = task

        // A null task or a detail that is not GoldTask114 leaves every view as it was.
        val detail = task?.detail as? GoldTask114 ?: return
        // 当前状态
        detail.status?.let { taskStatus = it.toInt() }
        if (taskStatus < 5) {
            val courses = ArrayList<DailyAwardItem>()
            // Counts schedule entries with status 1 and uses the count as the scroll target. For
            // example, seven entries with three at status 1 scroll to index 3, the fourth day. If
            // all seven are at status 1, the count of 7 would be out of range, so it drops to 6.
            // With no schedule, the list empties and the target stays 0.
            var todayIndex = 0
            detail.schedule?.let { list ->
                list.forEach { schedule ->
                    if (schedule.status == 1) {
                        todayIndex += 1
                    }
                    // The date comes in as yyyy-MM-dd and is shown as month.day, with any leading
                    // zero on the month removed.
                    val award = DailyAwardItem(schedule.status, reformatDate(schedule.date, "MM.dd"))
                    courses.add(award)
                }
                val listSize = courses.size
                if (todayIndex == listSize) {
                    todayIndex -= 1
                }
            }
            // Replaces the whole list and redraws it; the schedule is not merged.
            adapter?.apply {
                items.clear()
                items.addAll(courses)
                notifyDataSetChanged()
            }
            binding.scheduleList.scrollToPosition(todayIndex)

            binding.tvExpectedPeople.text = "预计${detail.people_number}万人平分"
            binding.tvAward.text = "80,000,000金币"

            binding.ongoingLabel.visibility = View.VISIBLE
            binding.finishedTag.visibility = View.GONE
            binding.ongoingLayout.visibility = View.VISIBLE
            binding.finishedLabel.visibility = View.GONE

            binding.tvOpenTime.text = "${reformatDate(detail.opening_date, "MM月dd日")}早上10点准时开奖"
            binding.tvOpenTime.setTextColor(orangeColor)
            binding.tvExpectedPeople.visibility = View.VISIBLE

            binding.tvTip.visibility = View.INVISIBLE

            binding.tvTitle.text = "连续签到7天，获得奖励平分资格"
            binding.tvSubtitle.text = "今日已有${detail.people_number}万人打卡，预计可平分${detail.award}金币"
            binding.tvPoolSummary.visibility = View.GONE
            binding.scheduleList.visibility = View.VISIBLE

        } else if (taskStatus > 4) {
            // 已开奖，显示奖励公示
            binding.tvAward.text = "${detail.real_award}金币"

            binding.ongoingLabel.visibility = View.INVISIBLE
            binding.finishedTag.visibility = View.VISIBLE
            binding.ongoingLayout.visibility = View.GONE
            binding.finishedLabel.visibility = View.VISIBLE

            binding.tvOpenTime.text = "明日可参与新一轮平分活动"
            binding.tvOpenTime.setTextColor(darkTextColor)
            binding.tvExpectedPeople.visibility = View.INVISIBLE

            binding.tvTip.visibility = View.VISIBLE
            binding.tvTip.text = "奖励今晚23:59过期，请及时领取"
            binding.tvTitle.text = "奖励公示"
            binding.tvSubtitle.text = "本次奖励情况如下："
            binding.tvPoolSummary.visibility = View.VISIBLE
            binding.tvPoolSummary.text = "本期奖池总额为80,000,000金币，共${detail.people_number}万人获得平分资格，每人平分${detail.award}金币。"
            binding.scheduleList.visibility = View.GONE

        }

        // Statuses 1 and 2 show the same label but pass different action codes, 0 and 1, to
        // TaskClickListener. Status 5 passes 2. Statuses 3, 4 and 6 use ButtonClickListener(3).
        // Any value outside 1 to 6 keeps the label and listener from the previous bind.
        when (taskStatus) {
            1 -> {
                binding.tvAction.text = "立即打卡"
                binding.actionButton.setBackgroundResource(R.drawable.bg_primary)
                binding.actionButton.setOnClickListener(TaskClickListener(this, 0))
            }

            2 -> {
                binding.tvAction.text = "立即打卡"
                binding.actionButton.setBackgroundResource(R.drawable.bg_primary)
                binding.actionButton.setOnClickListener(TaskClickListener(this, 1))
            }

            3 -> {
                // 已打卡，明日再来
                if (resources.configuration.fontScale > 1.0f) {
                    // Shrinks the longer label when the system font is enlarged. Other statuses
                    // never reset the size, so it stays at 16sp after a later status change.
                    binding.tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
                binding.tvAction.text = "已打卡 明日再来"
                binding.actionButton.setBackgroundResource(R.drawable.bg_disable)
                binding.actionButton.setOnClickListener(ButtonClickListener(3))
            }

            4 -> {
                // 已完成，待领奖
                if (resources.configuration.fontScale > 1.0f) {
                    binding.tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                }
                binding.tvAction.text = "已完成 待领奖"
                binding.actionButton.setBackgroundResource(R.drawable.bg_disable)
                binding.tvTip.text = "明日10点开奖后可领取奖励"
                binding.actionButton.setOnClickListener(ButtonClickListener(3))
            }

            5 -> {
                // 未领取
                binding.tvTip.text = "奖励今晚23:59过期，请及时领取"
                binding.tvAction.text = "立即领取"
                binding.actionButton.setBackgroundResource(R.drawable.bg_primary)
                binding.actionButton.setOnClickListener(TaskClickListener(this, 2))
            }

            6 -> {
                // 已完成且领奖
                binding.tvAction.text = "已领取"
                // Only status 6 hides the badge, and no branch makes it visible again.
                binding.ivBadge.visibility = View.GONE
                binding.actionButton.setBackgroundResource(R.drawable.bg_disable)
                binding.actionButton.setOnClickListener(ButtonClickListener(3))
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.average_task_fragment, container, false)
        binding = AverageTaskFragmentBinding.bind(view)
        presenter = RewardDialog(this)

        // The info icon and the link share TaskClickListener with the action button and are told
        // apart by codes 3 and 4.
        binding.ivInfo.setOnClickListener(TaskClickListener(this, 3))

        binding.tvLink.setOnClickListener(TaskClickListener(this, 4))

        binding.scheduleList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        adapter = AverageAdapter()
        // With an enlarged system font, the adapter is switched to its compact mode.
        if (requireContext().resources.configuration.fontScale > 1.0f) {
            adapter?.compact = true
        }
        binding.scheduleList.adapter = adapter

        // Requests task 114 first. The observer is bound to viewLifecycleOwner, so it stops
        // delivering once the view is destroyed.
        GoldTaskHelper.submitGoldTask(ViewModelHolder.viewModel, 114)
        GoldTaskHelper.goldTaskLive.observe(
            viewLifecycleOwner,
            ObserverFunctionWrapper(ActionCallback(4, this), 0.toByte())
        )
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter = null
        // LiveData hands its last value to each new observer, so clearing both values keeps a
        // recreated view from receiving the previous task.
        GoldTaskHelper.goldTaskLive.postValue(null)
        GoldTaskHelper.refreshLive.postValue(null)
    }

    companion object {
        /**
         * 将 yyyy-MM-dd 日期转换为 formatDate 格式（如 MM.dd、MM月dd日），并去掉开头的 0
         */
        @JvmStatic
        fun reformatDate(input: String?, formatDate: String): String {
            // Parses with the device locale and strips only the first character when it is "0". So
            // "MM月dd日" for month 03, day 09 gives "3月09日", and the day's zero is kept. A null or
            // malformed input throws inside the try and returns an empty string.
            return try {
                val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val outputFormat = SimpleDateFormat(formatDate, Locale.getDefault())
                val date = inputFormat.parse(input)
                var result = outputFormat.format(date!!)
                if (result.startsWith("0")) {
                    result = result.substring(1)
                }
                result
            } catch (e: Exception) {
                ""
            }
        }
    }

}
