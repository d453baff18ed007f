package com.tencent.bugly.proguard

/** Bugly's package-private steps that ResultRunnable runs for it (kinds 8 and 9). */
object BuglyTasks {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun saveRecords(records: List<*>) = ag.c(records as List<ag.b>)

    /** au's own notify step, compiled as a synthetic accessor that source cannot name. */
    @JvmStatic
    fun start(instance: au) {
        // The method is static, so invoke takes null as the receiver. A missing method throws
        // NoSuchMethodException.
        au::class.java.getDeclaredMethod("a", au::class.java).apply { isAccessible = true }.invoke(null, instance)
    }
}
