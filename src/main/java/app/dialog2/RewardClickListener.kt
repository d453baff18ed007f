/*
 * Handles clicks inside TreasureBoxDialog; code 0 acts on the shared GoldTaskCountdown state, and
 * any other code only dismisses.
 */
package app.dialog2

import ads.AnalyticsLogger
import android.media.MediaPlayer
import android.view.View
import app.crash.util.CrashUtils
import app.dispatch.DispatchHandler
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.welfare.CountdownStatus
import app.welfare.GoldTaskCountdown

class RewardClickListener(private val dialog: TreasureBoxDialog,private val type: Int): View.OnClickListener  {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val countdown = GoldTaskCountdown.lazyInstance.value
                val status = countdown.status
                // Branches on the status's enum position; status must be non-null or !! throws,
                // and positions above 2 do nothing. Position 0 closes the dialog, 1 starts a
                // reward video for the current task, and 2 plays a sound and may call
                // GoldTaskHelper.runWithCallback with 105.
                when (status!!.ordinal) {
                    0 -> {
                        dialog.dismiss()
                    }
                    1 -> {
                        val currentCountdown = GoldTaskCountdown.lazyInstance.value
                        val currentTask = currentCountdown.task
                        // Without a current task, a click in this state does nothing.
                        if (currentTask != null) {
                            currentCountdown.repository!!.loadRewardVideo(
                                CrashUtils.getApplicationInstance().mainActivity,
                                "",
                                currentTask,
                                1,
                                1
                            )
                        }
                    }
                    2 -> {
                        val audio: MediaPlayer = AnalyticsLogger.lazyHolder.value.mediaPlayer
                        audio.start()
                        val task = GoldTaskCountdown.lazyInstance.value
                        // The sound always plays; the helper runs only when status is exactly
                        // CanGet, and DispatchHandler(4, task) receives its result.
                        if (task.status === CountdownStatus.CanGet) {
                            GoldTaskHelper.runWithCallback(
                                105,
                                ViewModelHolder.viewModel,
                                DispatchHandler(4, task)::onChanged
                            )
                        }
                        // Set even when the helper was not called, so it records the click rather
                        // than a confirmed award.
                        dialog.awarded = true
                    }
                }
            }
            else -> dialog.dismiss()
        }
    }
}
