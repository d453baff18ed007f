/*
 * After a 7000 ms coroutine delay, marks the owning SplashController as loaded and posts an
 * ActionRunnable for it on the main thread.
 */
package ads

import app.task.ActionRunnable
import kotlinx.coroutines.delay

class DelayedFlagTask(
    private val owner: SplashController
) {
    suspend operator fun invoke() {
        delay(7000)
        owner.loaded = true
        AnalyticsLogger.lazyHolder.value.postOnMain(ActionRunnable( 5,owner))
    }
}
