package crashlog

import com.apm.insight.MonitorCrash

/** Where a crash monitor's settings are kept. */
object ConfigHelper {
    /** The aid the monitor was registered under; null for a monitor that is not registered. */
    @JvmStatic
    fun getKey(monitor: MonitorCrash?): String? =
        com.apm.insight.f.c_3.entries.firstOrNull { it.value === monitor }?.key
}
