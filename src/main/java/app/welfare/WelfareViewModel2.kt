package app.welfare

import androidx.lifecycle.MutableLiveData

/**
 * The welfare queue shared by the app: task actions waiting to run, the listeners run on each
 * tick, and the tick itself (WelfarePollJob posts it every second).
 */
class WelfareViewModel2 {
    val ticker = MutableLiveData<String>()
    /**
     * These lists are not synchronized, so add to them and run them from one thread.
     */
    val listeners = ArrayList<Runnable>()
    val actions = ArrayList<Runnable>()

    companion object {
        // lazy is synchronized by default, so every caller shares one instance.
        val lazyInstance: Lazy<WelfareViewModel2> = lazy { WelfareViewModel2() }
    }
}
