package manager

import android.app.Activity

/**
 * Receives the main screen's server events (EVENT_SERVER_ERROR when a request reports a server
 * fault). The notice itself follows the status that requestServerStatusOnce fetches, so there is
 * nothing more to do here yet.
 */
class ServerStatusManager {
    fun handleEvent(event: String, activity: Activity, force: Boolean) {
    }

    companion object {
        val instance = ServerStatusManager()
    }
}
