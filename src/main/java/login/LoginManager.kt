package login

import app.welfare.factory.LoginEvent
import manager.AdManager

/**
 * The current login kind, and the main tab to show once a login started from another screen is
 * done (-1 means none).
 */
class LoginManager {
    private var current = LoginEvent.None

    val login: LoginEvent
        get() = current

    var pendingTab = -1

    fun setLogin(event: LoginEvent) {
        current = event
        // The welfare tab's login gate (AppConfig.requireLogin) and its login observer follow it.
        val config = AdManager.appConfig()
        // Set directly, so readers see the new state before the posted event arrives.
        config.loginState = event
        // postValue delivers later on the main thread, so observers may see only the last of quick
        // changes.
        config.loginEvents.postValue(event)
    }

    companion object {
        val instance = LoginManager()
    }
}
