package app.callback

import app.welfare.CountdownStatus
import app.welfare.GoldTaskCountdown

/**
 * Kind 1: one second of the treasure-box countdown (the meal ticker runs it each second as its
 * data source). At zero the box can be opened.
 */
class AdRequestHandler(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {
        val countdown = target as GoldTaskCountdown
        // Once the box can be opened, ticks change nothing until status changes again.
        if (countdown.status == null || countdown.status == CountdownStatus.CanGet) {
            return
        }
        // The count never goes below zero.
        if (countdown.remainingSeconds > 0) {
            countdown.remainingSeconds--
        }
        // Starting at 2, the second tick reaches 0 and opens the box.
        if (countdown.remainingSeconds == 0) {
            countdown.status = CountdownStatus.CanGet
        }
        GoldTaskCountdown.refreshDisplay(countdown)
    }
}
