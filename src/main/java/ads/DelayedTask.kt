/*
 * Runs a two-step delayed post for a SplashState on a background thread. Any mode other than 0
 * sleeps 1.5 s, sets flag and queues a mode-0 task on the IO queue. Mode 0 waits 1 s and then
 * launches runPostFlow with tag and source, but only when flag is set and tag is non-empty.
 */
package ads

import androidx.lifecycle.viewModelScope
import app.remote.ViewModelHolder
import kotlinx.coroutines.launch

class DelayedTask(private val target: SplashState, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                if (!target.flag || target.tag.length <= 0) return
                Thread.sleep(1000L)
                val viewModel = ViewModelHolder.viewModel
                val oaid = target.tag
                val code = target.source
                viewModel.viewModelScope.launch {
                    runPostFlow(viewModel, oaid, code)
                }
            }

            else -> {
                Thread.sleep(1500L)
                target.flag = true
                AnalyticsLogger.lazyHolder.value.postOnIo(DelayedTask(target, 0))
            }
        }
    }
}
