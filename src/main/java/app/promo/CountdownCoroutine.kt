/*
 * Adds one to elapsed every second and calls onTick whenever elapsed is a multiple of interval;
 * while running is true it yields without counting.
 */
package app.promo

import kotlinx.coroutines.delay
import kotlinx.coroutines.yield

/**
 * The loop never returns on its own; it stops only when the coroutine is cancelled at a delay or
 * yield.
 */
internal suspend fun runCountdown(timer: CountdownState) {
    delay(1000L)
    while (true) {
        timer.elapsed += 1
        if (timer.elapsed % timer.interval == 0L) {
            timer.onTick?.invoke()
        }
        while (timer.running) {
            yield()
        }
        delay(1000L)
    }
}
