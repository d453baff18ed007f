package manager

import android.content.Context

/**
 * Called by SplashActivity when its permission request (code 0) returns, granted or not, before it
 * goes on to the next screen.
 */
class PermissionResultHandler {
    /** No file says what a permission result changes; SplashActivity goes on to the next screen after it. */
    fun handle(context: Context) {
    }

    companion object {
        /**
         * Created on first use; lazy's default synchronized mode creates it only once, across
         * threads.
         */
        val instance: PermissionResultHandler by lazy { PermissionResultHandler() }
    }
}
