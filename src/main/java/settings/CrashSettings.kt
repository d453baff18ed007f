package settings

import app.tasks.TaskConfig

/**
 * The crash collector's switches, read from the crash SDK's server settings (TaskConfig).
 */
object CrashSettings {
    /** The int at the key path, or 0 when any key is missing. */
    @JvmStatic
    fun getInt(vararg path: String): Int = TaskConfig.getIntSetting(*path)

    /** Native crashes are collected for an app id unless the settings turn them off for it. */
    @JvmStatic
    fun isNativeEnabled(aid: String?): Boolean = getInt("native_crash_disabled", aid ?: "") != 1

    /**
     * Only an explicit 1 disables it. A missing key reads 0, so monitoring stays on.
     */
    @JvmStatic
    fun isLooperMonitorDisabled(): Boolean = getInt("disable_looper_monitor") == 1
}
