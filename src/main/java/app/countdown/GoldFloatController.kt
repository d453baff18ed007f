/*
 * Holds the state of a timed gold-reward countdown and turns it into ConfigFlags posted on
 * stateLiveData. attach subscribes GoldStateObserver to watched duration, task 101 data and login
 * events, and those observers fill awards, current and duration before calling the companion
 * functions. postProgressState places the watched duration inside a segment, and syncDisplayState
 * feeds the current segment into displayState with ticker as its tick action.
 * postStateWithProgress applies login and claim rules before posting. Every lateinit field except
 * activity is set by GoldStateFactory, so a controller must come from it before attach runs.
 */
package app.countdown

import ads.AnalyticsLogger
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import app.welfare.FunctionObserver
import app.promo.CountdownState
import app.remote.GoldTaskHelper
import app.welfare.factory.AppConfig
import app.welfare.factory.LoginEvent

internal class GoldFloatController {
    lateinit var stateLiveData: MutableLiveData<ConfigFlags>

    /**
     * Guards attach so the three observers are registered once per controller, even if attach is
     * called again with another activity.
     */
    var attached = false

    lateinit var activity: AppCompatActivity

    /**
     * Watched duration from the latest Duration payload; 0 means none yet and makes
     * postProgressState do nothing.
     */
    var duration = 0

    lateinit var awards: ArrayList<AwardSegment>

    /**
     * Segment being counted down; null when no award entry has status 1, and moved forward by the
     * ticker once a segment's steps run out.
     */
    var current: AwardSegment? = null

    lateinit var displayState: CountdownState

    lateinit var loginState: LoginEvent

    /**
     * Last progress given to postStateWithProgress, used to detect a drop.
     */
    var lastProgress = 0

    lateinit var ticker: TimerTickAction

    fun attach(activity: AppCompatActivity) {
        if (!attached) {
            this.activity = activity
            attached = true
            // Observer kinds 0, 1 and 2 select the duration, task-data and login branches of
            // GoldStateObserver.
            GoldTaskHelper.durationLive.observe(
                activity,
                FunctionObserver(11, GoldStateObserver(this, 0))
            )
            GoldTaskHelper.task101Data.observe(
                activity,
                FunctionObserver(11, GoldStateObserver(this, 1))
            )
            val configLazy = AppConfig.instance
            val adEventLiveData = (configLazy.value as AppConfig).loginEvents
            adEventLiveData.observe(activity, FunctionObserver(11, GoldStateObserver(this, 2)))
        }
    }

    companion object {
        /**
         * One controller, built by GoldStateFactory on first access.
         */
        val lazyState = lazy(GoldStateFactory.SHARED)

        // Finds the segment that contains the watched duration and restores its step position
        fun postProgressState(controller: GoldFloatController, state: GoldStatus) {
            if (controller.duration != 0) {
                if (controller.awards.isNotEmpty()) {
                    var completedDuration = 0
                    val awards = controller.awards
                    val it = awards.iterator()
                    while (it.hasNext()) {
                        val segment = it.next()
                        // Segments are scanned in order, and the first whose end duration reaches
                        // the watched duration holds it; a duration past every segment posts
                        // nothing.
                        val remaining = controller.duration - segment.duration
                        if (remaining <= 0) {
                            // Example: previous segment ended at 60, step size 30, rate 2.5, base
                            // 10, watched 130. stepDuration is 70, value is 70*2.5/30+10 = 15
                            // after truncation, stepIndex is 70/30-1 = 1 and remainder is 10.
                            val stepDuration = (controller.duration - completedDuration)
                            segment.value =
                                (stepDuration * segment.rate / segment.stepSize + segment.baseValue).toInt()
                            segment.stepIndex = stepDuration / segment.stepSize - 1
                            segment.remainder = stepDuration % segment.stepSize
                            controller.stateLiveData.postValue(ConfigFlags().apply {
                                this.state = state
                                progress = segment.value
                            })
                            return
                        }
                        // Remembers this segment's end so the next segment measures from it.
                        completedDuration = segment.duration
                    }
                }
            }
        }

        fun syncDisplayState(controller: GoldFloatController) {
            // Does nothing without a current segment; otherwise the display ticks once per step
            // size and starts its elapsed time at the segment's remainder.
            val segment = controller.current ?: return
            val display = controller.displayState
            display.interval = segment.stepSize.toLong()
            display.onTick = controller.ticker
            display.running = true
            display.elapsed = segment.remainder.toLong()
        }

        fun postStateWithProgress(
            controller: GoldFloatController,
            progress: Int,
            status: GoldStatus
        ) {
            var displayState = status
            val config = ConfigFlags()
            config.progress = progress
            // A progress lower than the previous call's is reported through AnalyticsLogger with a
            // fixed code before posting.
            if (controller.lastProgress > progress) {
                val analytics = AnalyticsLogger.lazyHolder.value
                AnalyticsLogger.warn(analytics, controller.activity, "789456")
            }
            controller.lastProgress = progress
            config.state = displayState
            // Only a UserLogin event allows a progress state; any other login state posts NO_LOGIN
            // with the same progress.
            if (controller.loginState != LoginEvent.UserLogin) {
                config.state = GoldStatus.NO_LOGIN
            } else {
                val goldState = controller.stateLiveData.value
                // A posted CAN_GET is kept when the new status is only ING and a segment is still
                // running, so a tick does not replace a claimable state. stateLiveData.value holds
                // the last delivered value, not one still pending from postValue.
                if (goldState != null && goldState.state == GoldStatus.CAN_GET && config.state == GoldStatus.ING && controller.current != null) {
                    config.state = GoldStatus.CAN_GET
                } else {
                    config.state = displayState
                }
            }
            controller.stateLiveData.postValue(config)
        }
    }
}
