/*
 * Runs one of several small jobs, chosen by the integer action given at construction, so one
 * Runnable class can be posted for different work. Several branches share state held elsewhere.
 * Actions 6 and 8 drive TrackerState's repeating task, action 4 reposts a ScheduledTask on
 * NetUtils2's handler, and the default branch keeps a reflective field cache in ResourceHelper.
 * Each run executes only the branch for its action.
 */
package app.tasks

import android.content.res.Resources
import android.os.Handler
import android.util.DisplayMetrics
import ads.AppConfig
import app.ads.adapter.AdListenerAdapter
import app.crash.util.AppUtils
import app.common.AppViewModel
import util.ResourceHelper
import app.remote.DramaHistoryRunnable
import app.scheduler.ScheduledTask
import app.monitor.ProcessMonitor
import app.monitor.SessionState
import app.monitor.TrackerState
import com.apm.insight.nativecrash.NativeImpl
import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler
import java.io.File
import java.lang.reflect.Field
import java.util.Arrays

class ActionRunnable : Runnable {
    /**
     * Selects the branch run() takes and is fixed at construction; values 0 through 9 have their
     * own branches and any other value falls to the display-metrics branch.
     */
    @JvmField
    val action: Int

    constructor(action: Int) {
        this.action = action
    }

    override fun run() {
        when (action) {
            0 -> {
                // The flag is set before the native call, so it stays true even if that call
                // throws.
                NativeCrashState.nativeStarted = true
                NativeImpl.x()
            }

            // Keep only the 25 newest process-track files
            1 -> if (AppUtils.isMainProcess(com.apm.insight.g.a)) {
                val rootPath = AppUtils.getBaseDir(com.apm.insight.g.a)
                val dir = File(rootPath, "apminsight/ProcessTrack/")
                val names = dir.list()
                // If the directory is missing, list() returns null and nothing happens. With 30
                // names, for example, sorting ascending gives i from 0 to 4, so the first five
                // names in sort order are passed to d.x.
                if (names != null && names.size > 25) {
                    Arrays.sort(names)
                    for (i in 0 until names.size - 25) {
                        com.bumptech.glide.d.x(File(dir, names[i]))
                    }
                }
            }

            2 -> NativeCrashHandler.getInstance().unBlockSigquit(true)

            3 -> NativeCrashHandler.getInstance().unBlockSigquit(false)

            4 -> {
                // Drops any pending copy of this runnable from the handler before the
                // ScheduledTask is posted with its 30000 ms value.
                NetUtils2.getInstance().handler.removeCallbacks(this)
                val executor = NetUtils2.getInstance()
                val handler: Handler = NetUtils2.getInstance().handler
                executor.post(ScheduledTask(0, 30000L, handler))
            }

            5 -> {
                val config = com.bumptech.glide.d.K()
                val services = AppConfig.lazyInstance
                val callback = AdListenerAdapter(15, config)
                services.runOnWorker(DramaHistoryRunnable(1, 1, 1, services, callback))
            }

            6 -> {
                val executor = NetUtils2.getInstance()
                val task = TrackerState.task
                // Removing the task first keeps a pending delayed copy from running alongside the
                // one rescheduled below.
                executor.remove(task)
                if (AppViewModel.isEnabled(com.apm.insight.g.a)) {
                    TrackerState.collect()
                }
                // Reposts only while remaining is above zero, after 15000 ms in the main process
                // and 60000 ms elsewhere; this branch never changes remaining itself.
                if (TrackerState.remaining > 0) if (AppUtils.isMainProcess(com.apm.insight.g.a)) NetUtils2.getInstance()
                    .postDelayed(task, 15000L) else NetUtils2.getInstance()
                    .postDelayed(task, 60000L)
            }

            7 -> ProcessMonitor.getInstance().update()

            8 -> {
                SessionState.load()
                if (SessionState.isEnabled()) {
                    // Resets the count that the action 6 branch checks before rescheduling, then
                    // posts the task once right away.
                    TrackerState.remaining = 40
                    NetUtils2.getInstance().post(TrackerState.task)
                }
            }

            // Any throwable from the native call is passed to com.apm.insight.b.a, and a failure
            // there is swallowed, so this branch never throws out of run().
            9 -> try {
                NativeImpl.B()
            } catch (t: Throwable) {
                try {
                    com.apm.insight.b.a(t)
                } catch (tt: Throwable) {
                    // ignore
                }
            }

            else -> {
                // Takes xdpi from the system Resources and writes it into the app context's
                // metrics and into each DisplayMetrics field found on the system Resources object.
                val system = Resources.getSystem()
                val xdpi = system.displayMetrics.xdpi
                system.displayMetrics.xdpi = xdpi
                ResourceHelper.getContext().resources.displayMetrics.xdpi = xdpi
                val metricsFields = ResourceHelper.metricsFields
                // Only the first run scans the class hierarchy; later runs reuse the cached list,
                // so fields missed then are never updated.
                if (metricsFields == null) {
                    // Collect every DisplayMetrics field of the system Resources and its superclasses
                    ResourceHelper.metricsFields = java.util.ArrayList()
                    var clazz: Class<*>? = system.javaClass
                    var fields: Array<Field>? = clazz!!.declaredFields
                    // The walk stops when a class declares no fields or when the superclass is
                    // null, and the return there leaves run().
                    while (fields != null && fields.isNotEmpty()) {
                        for (field in fields) {
                            if (field.type.isAssignableFrom(DisplayMetrics::class.java)) {
                                field.isAccessible = true
                                var metrics: DisplayMetrics? = null
                                try {
                                    // A field declared as a supertype can hold another type, so
                                    // the cast throws, is caught, and the field is skipped.
                                    metrics = field.get(system) as DisplayMetrics?
                                } catch (ignore: Exception) {
                                }
                                if (metrics != null) {
                                    ResourceHelper.metricsFields!!.add(field)
                                    metrics.xdpi = xdpi
                                }
                            }
                        }
                        clazz = clazz!!.superclass
                        if (clazz == null) return
                        fields = clazz.declaredFields
                    }
                } else for (field in metricsFields) try {
                    val metrics = field.get(system) as DisplayMetrics?
                    if (metrics != null) metrics.xdpi = xdpi
                } catch (e: Exception) {
                    // A failure on one cached field is printed, and the remaining fields are still
                    // updated.
                    e.printStackTrace()
                }
            }
        }
    }
}
