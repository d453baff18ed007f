package ads

import androidx.lifecycle.MutableLiveData

/**
 * Carries drama-list results to their observers: a list on success, null on an error.
 */
class CallbackQueue {
    val liveData = MutableLiveData<Any?>()

    companion object {
        // One shared queue, made on first use, so every observer sees the same results.
        val lazyInstance = lazy { CallbackQueue() }
    }
}
