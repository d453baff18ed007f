// Stand-in for the carrier one-key login SDK, which no registry serves: no carrier number can be
// fetched here, so the pre-check answers "failed" and no login token is ever handed out.

package ads

import android.app.Activity
import androidx.lifecycle.Observer
import listener.ResultListener

class OneKeyLoginManager {
    /** Opens the carrier's auth page; the listener hears whether it opened (here: false). */
    fun openAuth(activity: Activity, listener: ResultListener) {
        listener.accept(false)
    }

    /** Runs the carrier login; the observer would receive the login token, which never comes here. */
    fun startAuth(activity: Activity, finishOnSuccess: Boolean, tokenObserver: Observer<Any?>) {
    }

    companion object {
        val instance by lazy { OneKeyLoginManager() }
    }
}
