/*
 * Posts an empty string to owner.ticker every second until the coroutine is cancelled.
 */
package app.welfare

import kotlinx.coroutines.delay

class WelfarePollJob(private val owner: WelfareViewModel2) {
    suspend fun poll() {
        delay(1_000L)
        while (true) {
            owner.ticker.postValue("")
            delay(1_000L)
        }
    }
}
