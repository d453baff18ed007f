package manager

import android.app.Activity
import ads.AppState
import app.callback2.FunctionObserver
import app.remote.ServerStatusHolder
import app.welfare.TaskStateBinder
import com.kq.bjmfdj.ui.main.MainActivity

/**
 * Receives the main screen's server events (EVENT_SERVER_ERROR when a request reports a server
 * fault). The notice follows the status that requestServerStatusOnce fetches: the main screen
 * observes it from the first event on, and a status with a nonzero code shows its message
 * (TaskStateBinder).
 */
class ServerStatusManager {
    /** The main screen that observes the status; a new one observes it again. */
    private var observer: Activity? = null

    fun handleEvent(event: String, activity: Activity, force: Boolean) {
        // Throws ClassCastException when called with anything other than MainActivity.
        val main = activity as MainActivity
        val state = AppState.mainLazy.value as AppState
        // Updated on every event, even when the observer is already in place.
        state.mMainActivity = main
        // Observed once for each main activity; the same one again adds no second observer.
        if (observer !== main) {
            observer = main
            // Bound to the activity's lifecycle, so LiveData drops the observer when the activity
            // is destroyed.
            ServerStatusHolder.serverStatusLiveData.observe(main, FunctionObserver(4, TaskStateBinder(4, state, main)))
        }
    }

    companion object {
        val instance = ServerStatusManager()
    }
}
