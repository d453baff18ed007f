/*
 * Drives the gold task countdown held in a shared GoldTaskCountdown. Kind 0 takes a task update
 * and stores it, derives remainingSeconds and status from the task's interval and last time, then
 * posts the m:ss text. Any other kind takes an award result, but only while awaitingAward is set.
 * It then clears that flag, moves WaitButJL to Wait, plays the shared media player and toasts the
 * gold won.
 */
package app.welfare

import ads.AnalyticsLogger
import android.media.MediaPlayer
import app.crash.util.AppUtils
import app.remote.GoldTaskHelper
import app.welfare.GoldTaskCountdown.Companion.refreshDisplay
import com.kq.bjmfdj.data.GoldTask
import com.kq.bjmfdj.data.GoldTask105
import com.kq.bjmfdj.data.NextAward
import com.kq.bjmfdj.data.UserInfoEntity
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.jvm.internal.Lambda

// kind 0 reacts to gold task updates, any other kind to a received award
class TaskCountdownLambda(
    val countdown: GoldTaskCountdown,
    val kind: Int
) : Lambda<Unit>(1), Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val task = value as GoldTask<*>?
                countdown.task = task
                if (task != null) {
                    // Without a GoldTask105 detail, only the task reference changes, and the
                    // refresh at the end reposts the old remaining time.
                    val detail = task.detail as GoldTask105?
                    if (detail != null) {
                        countdown.intervalSeconds = detail.interval_duration
                        if (detail.last_time != "") {
                            // last_time must match yyyy-MM-dd HH:mm:ss, or parse throws.
                            val parse = LocalDateTime.parse(
                                detail.last_time,
                                DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                            )
                            val now = LocalDateTime.of(LocalDate.now(), LocalTime.now())
                            val elapsed = ChronoUnit.SECONDS.between(parse, now)
                            // Example: interval 600, last_time 10:00:00 and now 10:04:00 give
                            // elapsed 240 and remaining 360, shown as 6:00. An elapsed value that
                            // is negative or at least the interval falls through to CanGet with
                            // zero left.
                            if (elapsed in 0..<countdown.intervalSeconds.toLong()) {
                                countdown.remainingSeconds =
                                    (countdown.intervalSeconds.toLong() - elapsed).toInt()
                                // Only a CanGet status is pushed back into waiting; any other
                                // status is kept as it is.
                                if (countdown.status == CountdownStatus.CanGet) {
                                    countdown.status = CountdownStatus.WaitButJL
                                    // With no upgrade award, the status becomes plain Wait rather
                                    // than WaitButJL.
                                    if (task.upgrade_award == 0) {
                                        countdown.status = CountdownStatus.Wait
                                    }
                                }
                                refreshDisplay(countdown)
                                // Returning here skips the shared refresh below, which would post
                                // the same text again.
                                return
                            }
                            countdown.remainingSeconds = 0
                            countdown.status = CountdownStatus.CanGet
                        } else {
                            countdown.remainingSeconds = 0
                            countdown.status = CountdownStatus.CanGet
                        }
                    }
                }
                refreshDisplay(countdown)
            }

            else -> {
                val awardInfo = value as NextAward?
                if (countdown.awaitingAward) {
                    // The flag is cleared before the null check, so a null award still ends the
                    // wait without a toast.
                    countdown.awaitingAward = false
                    if (awardInfo != null) {
                        if (countdown.status == CountdownStatus.WaitButJL) {
                            countdown.status = CountdownStatus.Wait
                            refreshDisplay(countdown)
                        }
                        val mediaPlayer: MediaPlayer = AnalyticsLogger.lazyHolder.value.mediaPlayer
                        mediaPlayer.start()
                        var message = java.lang.String.format(
                            "恭喜获得%d金币",
                            awardInfo.award
                        )
                        val userInfo = GoldTaskHelper.userInfo.value as UserInfoEntity?
                        if (userInfo != null) {
                            // A nonzero bonus from getRatioGold switches to the message that adds
                            // the extra gold; with no user info, the plain message stays.
                            val bonus = userInfo.getRatioGold(awardInfo.award)
                            if (bonus != 0) {
                                message = java.lang.String.format(
                                    "恭喜获得%d金币+%d额外金币(加成卡)",
                                    awardInfo.award,
                                    bonus
                                )
                            }
                        }
                        AppUtils.showToast(message)
                        GoldTaskHelper.adGoldLive.postValue(null)
                    }
                }
            }
        }
    }
}
