package manager

import android.content.Context

/**
 * Called by SplashActivity when its permission request (code 0) returns, granted or not, before it
 * goes on to the next screen.
 */
class PermissionResultHandler {
    /** Nothing in the app depends on the granted permissions, so the result needs no further step. */
    fun handle(context: Context) {
    }

    companion object {
        val instance: PermissionResultHandler by lazy { PermissionResultHandler() }
    }
}
