package util

import android.app.Application
import android.content.Context
import app.crash.util.CrashUtils
import java.lang.reflect.Field

/**
 * The running Application and its resources, for code that holds no Context.
 */
object ResourceHelper {
    /** DisplayMetrics fields of the system Resources, found once and kept. */
    @JvmStatic
    var metricsFields: ArrayList<Field>? = null

    /**
     * All three go through the crash utils' stored Application instance.
     */
    @JvmStatic
    fun getApp(): Application = CrashUtils.getApplicationInstance()

    @JvmStatic
    fun getContext(): Context = getApp()

    /**
     * Resolves through the application's resources, not an activity's.
     */
    @JvmStatic
    fun getString(id: Int): String = getApp().getString(id)
}
