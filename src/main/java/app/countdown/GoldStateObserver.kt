/*
 * Receives the three feeds that attach registers and updates the shared GoldFloatController. Kind
 * 0 stores the watched duration, kind 1 rebuilds the award segments from task 101 data, and any
 * other kind records the login event and requests fresh data. Each branch then posts a new state
 * through the controller's companion functions.
 */
package app.countdown

import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.welfare.factory.LoginEvent
import com.kq.bjmfdj.data.Duration
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask101

internal class GoldStateObserver(private val state: GoldFloatController, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (kind) {
            0 -> {
                val duration = payload as Duration
                state.duration = duration.user_duration
                // Ignored until some state has been posted, because the new progress reuses the
                // last posted status.
                val progressState = state.stateLiveData.value ?: return
                GoldFloatController.postProgressState(state, progressState.state)
                GoldFloatController.syncDisplayState(state)
            }
            1 -> {
                val goldTask: GoldTask<*>? = payload as GoldTask<*>?
                var fixedProgress = 0
                var runningProgress = 0
                var previous: AwardSegment? = null
                var status = GoldStatus.ING
                val taskData = goldTask?.detail as GoldTask101?
                if (taskData != null) {
                    val awards = taskData.award
                    if (!awards.isNullOrEmpty()) {
                        state.awards.clear()
                        state.current = null
                        awards.forEach {
                            // Spans ending above 300 use steps of 30, others steps of 3. Example:
                            // entries ending at 60 and 600 give 60/3 = 20 steps of 3, then
                            // (600-60)/30 = 18 steps of 30.
                            val stepMinutes = if (it.duration > 300) 30 else 3
                            // A span shorter than one step still counts as one step, so the
                            // per-step rate stays finite.
                            val stepCount = ((it.duration - fixedProgress) / stepMinutes).coerceAtLeast(1)
                            // runningProgress is read before this entry's own award is added, so
                            // the segment starts from the awards of earlier status-3 entries.
                            val segment = AwardSegment(
                                it.duration,
                                stepMinutes,
                                stepCount,
                                it.award.toFloat() / stepCount,
                                runningProgress,
                                it.award
                            )
                            fixedProgress = it.duration
                            // The first entry with status 1 becomes the running segment; later
                            // status-1 entries are kept but not selected.
                            if (state.current == null && it.status == 1) {
                                state.current = segment
                            }
                            state.awards.add(segment)
                            // Status 3 marks an award as ready: it joins the running total and
                            // turns the overall status to CAN_GET.
                            when (it.status.toInt()) {
                                3 -> {
                                    runningProgress += it.award
                                    status = GoldStatus.CAN_GET
                                }
                            }
                            // Links segments in list order so the ticker can move on to the next
                            // one.
                            previous?.apply {
                                next = segment
                            }
                            previous = segment
                        }
                    }
                }
                // With no running segment nothing counts down: a status-3 entry gives
                // CAN_GET_BUT_NOT_TIMING, otherwise OVER, each carrying the running total.
                if (state.current == null) {
                    if (status == GoldStatus.CAN_GET) {
                        GoldFloatController.postStateWithProgress(
                            state,
                            runningProgress,
                            GoldStatus.CAN_GET_BUT_NOT_TIMING
                        )
                    } else {
                        GoldFloatController.postStateWithProgress(state, runningProgress, GoldStatus.OVER)
                    }
                } else {
                    // Otherwise the running segment drives the display and the watched duration
                    // sets its starting progress.
                    GoldFloatController.syncDisplayState(state)
                    GoldFloatController.postProgressState(state, status)
                }
            }
            else -> {
                val loginEvent = payload as LoginEvent
                // Saved before anything else because postStateWithProgress reads it to decide
                // NO_LOGIN.
                state.loginState = loginEvent
                // A user login triggers runPost; a DevLogin resets the shown progress to 0 with
                // status ING.
                if (loginEvent == LoginEvent.UserLogin) {
                    GoldTaskHelper.runPost(ViewModelHolder.viewModel)
                } else if (loginEvent == LoginEvent.DevLogin) {
                    state.stateLiveData.postValue(
                        ConfigFlags().apply {
                            progress = 0
                            state = GoldStatus.ING
                        }
                    )
                }
                // Any login state other than None requests task 101 data through GoldTaskHelper.
                if (state.loginState != LoginEvent.None) {
                    GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 101)
                }
            }
        }
    }
}
