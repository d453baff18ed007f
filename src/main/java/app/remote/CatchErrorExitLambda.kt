/*
 * Handles errors from the use-log call: it logs the cause and, when isExit is true, closes all
 * tracked activities and ends the process.
 */
package app.remote

import android.app.Activity
import app.helper.ActivityStack
import android.util.Log

internal class CatchErrorExitLambda(private val isExit: Boolean) :
    (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Only the cause's message is logged, so an error with no cause prints null.
        Log.e(
            "zwt",
            "addUseLog --> catchError = ${it.cause?.message} ,isExit = $isExit"
        )
        if (isExit) {
            // Close every open activity without animation, then end the process.
            for (activity: Activity in ActivityStack.instance?.activities.orEmpty().filterNotNull()) {
                activity.finish()
                activity.overridePendingTransition(0, 0)
            }
            System.exit(0)
        }
    }
}
