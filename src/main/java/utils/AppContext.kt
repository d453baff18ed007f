/*
 * Hands out the running Application from CrashUtils as a Context.
 */
package utils

import android.content.Context
import app.crash.util.CrashUtils

/** The application's context. */
object AppContext {
    @JvmStatic
    fun get(): Context = CrashUtils.getApplicationInstance()
}
