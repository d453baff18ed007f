/*
 * Turns a gold-task result into countdown state on the shared WelfarePresenter instance and into
 * updates for the turn-card list. If the detail is a GoldTask103 with schedule 0 and a non-empty
 * last_time, it registers a TaskRunnable with AppUtils. Otherwise it clears the countdown flags
 * and text. It then sets the award text and fills the TurnCardAdapter, using either the padded
 * schedule digits or the per-place coins.
 */
package app.welfare

import android.util.Log
import androidx.profileinstaller.TaskRunnable
import app.crash.util.AppUtils
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask103
import com.kq.bjmfdj.ui.welfare.TurnCardAdapter
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class TaskResultHandler(private val presenter: WelfarePresenter) : (GoldTask<*>?) -> Unit {
    override fun invoke(task103: GoldTask<*>?) {
        task103?.let { goldTask ->
            val global = WelfarePresenter.lazyInstance.value
            // The !! throws if the shared fragment's binding is null, before any countdown state
            // is touched.
            global.mFragment.binding!!
            // The cast yields null only when detail is null, which skips the countdown branch; a
            // detail of any other type throws.
            val goldTask103 = goldTask.detail as GoldTask103?
            goldTask103?.let { detail103->
                val schedule = detail103.schedule
                val lastTime = detail103.last_time
                Log.i("zwt", "schedule =$schedule , last_time = $lastTime")
                // Schedule 0 with a non-empty last_time starts the countdown; countdownRunning keeps
                // repeated results from posting it twice.
                if (schedule == 0 && lastTime != null && lastTime.isNotEmpty()) {
                    if (!global.countdownRunning) {
                        global.stopped = false
                        // Reading this first keeps the countdown flag and the runnable in step
                        // with the same result.
                        val countdownMillis = detail103.interval_duration
                        global.countdownRunning = true
                        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                        // last_time must match the pattern exactly, with four-digit years,
                        // two-digit fields, a space and colons, or parse throws.
                        val lastTimestamp = LocalDateTime.parse(lastTime, formatter)
                        AppUtils.getInstance().register(TaskRunnable(global, lastTimestamp, countdownMillis, 1))
                    }
                } else {
                    // Reached when schedule is non-zero or last_time is null or empty, so a later
                    // schedule-0 result can start a new countdown.
                    global.stopped = true // 恢复显示
                    global.countdownRunning = false
                    global.countdownText.postValue("")
                }
            }

            // 更新提示文本
            presenter.mFragment.binding!!.apply {
                // 更新翻牌卡UI
                layoutTurnCard.tvAward.text = goldTask.award_show
                //统计次数
                val mGoldTask103 = goldTask.detail as GoldTask103?
                mGoldTask103?.let { cur ->
                    val turn = layoutTurnCard.rvCards
                    val taskIndex = cur.schedule//任务次数
                    (turn.adapter as TurnCardAdapter).flipEnabled = cur.schedule != 0 || cur.last_time.isNullOrEmpty()
                    cur.detail?.let { cardTask ->
                        if (cardTask.units == null) {
                            // Left-pads the schedule count to four characters, so 37 becomes
                            // "0037".
                            var sInt = "${taskIndex}"
                            while (sInt.length < 4) {
                                sInt = "0$sInt"
                            }
                            (turn.adapter as TurnCardAdapter).nrNonZeroCount = 0
                            // Each character fills the matching nrData slot. For "0037" the slots
                            // hold 0, 0, 3, 7 and nrNonZeroCount ends at 2.
                            for (index in sInt.indices) {
                                val num = Character.getNumericValue(sInt[index])
                                (turn.adapter as TurnCardAdapter).nrData[index] = num.toString()
                                if (num != 0) {
                                    (turn.adapter as TurnCardAdapter).nrNonZeroCount += 1
                                }
                            }
                            (turn.adapter as TurnCardAdapter).notifyDataSetChanged()
                            // Returns from invoke, so the setCoins path below runs only when units
                            // is present.
                            return
                        }
                        // highest card position (1..4) whose status is 1, or 0 when none
                        var newTaskIndex = 0
                        // Later checks overwrite earlier ones, so the highest flagged place wins.
                        // Units and hundreds both at status 1 give 3.
                        if (cardTask.units?.status == 1) {
                            newTaskIndex = 1
                        }
                        if (cardTask.tens?.status == 1) {
                            newTaskIndex = 2
                        }
                        if (cardTask.hundreds?.status == 1) {
                            newTaskIndex = 3
                        }
                        if (cardTask.thousands?.status == 1) {
                            newTaskIndex = 4
                        }
                        Log.i("zwt","mGoldTask103 --> hundreds = "+cur.detail?.hundreds?.coin+" , thousands = "+cur.detail?.thousands?.coin)
                        val adapter = turn.adapter as TurnCardAdapter

                        // Coins are passed in order from units to thousands, and a missing place
                        // passes null.
                        adapter.setCoins(
                            cardTask.units?.coin,
                            cardTask.tens?.coin,
                            cardTask.hundreds?.coin,
                            cardTask.thousands?.coin,
                            newTaskIndex
                        )
                        val adapterNR = turn.adapter as TurnCardAdapter
                        // Redraws every card, since setCoins may change all four places at once.
                        adapterNR.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
