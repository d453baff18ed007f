package login

import app.welfare.factory.LoginEvent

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
    }

    companion object {
        val instance = LoginManager()
    }
}
