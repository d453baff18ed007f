/*
 * Runs one of many small, unrelated jobs on a single target object, chosen by taskId when run is
 * called. Each branch casts target to the type it expects and either acts on it once or
 * reschedules itself. Branch 4 reads, refreshes and stores an OAID model under a lock, then
 * notifies observers. Branch 5 deletes legacy id files, and branch 6 hands queued messages to a
 * handler. Branches 23, 25 and the default branch post work again after a fixed or configured
 * delay.
 */
package app.web

import app.callback.ActivityBinding
import app.callback.AppInfo
import app.callback.BatchUpdater
import app.callback.TextBuilderUtils
import app.callback.OaidInitializer
import app.callback.OaidModel
import applog.RequestContext
import app.callback.TaskScheduler
import crash.log.ErrorLog
import app.dispatch.DispatchFallback
import app.dispatch.DispatchTask
import app.handler.DelayedMessageQueue
import app.handler.TimeListener
import app.handler.TimedMessage
import app.login.CollectorReference
import logging.LogManager
import crash.runtime.ServiceBinder
import app.schedule.ScheduleHolder
import app.common.AppViewModel
import app.tasks.NetUtils2
import oaid.honor.TimestampedResult
import applog.LogUploader
import adapter.BannerLoader
import adapter.SplashLoader
import adapter.InterstitialLoader
import adapter.KsFullScreenLoader
import adapter.RewardLoader
import adapter.KsInterstitialLoader
import adapter.NativeLoader
import adapter.DrawViewHolder
import android.app.Activity
import android.content.Context
import android.os.Message
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import app.monitor.LooperTick
import com.bumptech.glide.n_2
import com.bytedance.applog.IOaidObserver
import com.bytedance.applog.store.kv.IKVStore
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
import com.kq.bjmfdj.utils.pan.LuckPanLayout
import com.tencent.bugly.proguard.BuglyTasks
import com.tencent.bugly.proguard.au
import java.io.File
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.jvm.functions.Function0

/**
 * taskId picks the branch in run and target is the one object that branch works on; every branch
 * casts target unchecked to its own type, so a mismatched pair fails with ClassCastException.
 */
class ResultRunnable(@JvmField val taskId: Int, @JvmField val target: Any?) : Runnable {

    /**
     * Wraps a function so that it runs through branch 27, which only invokes it.
     */
    constructor(function: Function0<*>?) : this(27, function)

    /**
     * Dispatches on taskId: ids 0 to 27 have their own branches, and any other id, negative ones
     * included, reaches the else branch, which treats target as a RequestContext.
     */
    override fun run() {
        when (taskId) {
            0 -> {
                target as View
                target.isEnabled = true
                return
            }
            1 -> {
                target as AppInfo
                // The session is read only when the target reports no "getConfig" flag; with the
                // flag set, localSession stays null and nothing is flushed.
                val localSession = if (!target.hasFlag("getConfig")) { val sessionHolder = target.sessionHolder; sessionHolder.session } else null
                // Flushing is skipped when the session is paused or its preferences say not to
                // send in the background; a missing key counts as false, so by default it flushes.
                if (localSession != null &&
                        !localSession.isPaused &&
                        !localSession.prefs.getBoolean("enter_background_not_send", false)) {
                    target as AppInfo
                    target.flush()
                }
                return
            }
            2 -> {
                target as ActivityBinding
                val tracker = target.tracker
                // The activity comes from a reference held by the tracker; once that reference is
                // cleared, the task ends without touching the map.
                val currentActivity = tracker.activityHolder.reference.get() as Activity?
                if (currentActivity == null) return
                try {
                    target as ActivityBinding
                    val bindingTracker = target.tracker
                    // No views registered for that activity means there is nothing to do.
                    val map = bindingTracker.activitiesMap.get(currentActivity) as WeakHashMap<*, *>? ?: return
                    val iterator = map.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        entry.key as View
                        // Any registered entry ends in an exception that is reported below
                        if (entry.value == null) {
                            throw NullPointerException()
                        }
                        throw ClassCastException()
                    }
                } catch (error: Throwable) {
                    // Errors are logged with code 7 instead of propagating, so run returns
                    // normally.
                    tracker.appLog.logger.error(7, error, "Run task failed")
                }
                return
            }
            3 -> {
                target as BatchUpdater
                val interceptor = target.interceptor
                interceptor.flush()
                return
            }
            4 -> {
                (LogManager.instance() as LogManager).log(1, null, "Oaid#init switch thread", *emptyArray<Any>())
                target as OaidInitializer
                val adapter = target.adapter
                target as OaidInitializer
                val lock = target.lock
                (LogManager.instance() as LogManager).log(1, null, "Oaid#initOaid", *emptyArray<Any>())
                try {
                    // Holding the lock covers the read of the stored model, the provider query and
                    // the write back to the store.
                    lock.lock()
                    (LogManager.instance() as LogManager).log(1, null, "Oaid#initOaid exec", *emptyArray<Any>())
                    // The stored model, if any, is published first, so oaidId and oaidModel hold
                    // the cached values even when the provider below yields nothing.
                    val fetchedModel = adapter.readOaidModel()
                    (LogManager.instance() as LogManager).log(1, null, "Oaid#initOaid fetch={}", fetchedModel)
                    if (fetchedModel != null) {
                        OaidInitializer.oaidId = fetchedModel.id
                        OaidInitializer.oaidModel = fetchedModel.toMap()
                    }
                    // Times only the provider query, so elapsed is the milliseconds spent in
                    // getOaidInfo, or about 0 when there is no provider.
                    val startTime = SystemClock.elapsedRealtime()
                    var oaid: String? = null
                    var isLimitTracking: Boolean? = null
                    target as OaidInitializer
                    val plugin = target.oaidProvider
                    if (plugin != null) {
                        target as OaidInitializer
                        val context = target.context
                        val result = plugin.getOaidInfo(context)
                        if (result != null) {
                            oaid = result.id
                            isLimitTracking = result.limited
                            // Only results that carry a timestamp update resultTimestamp;
                            // otherwise the target keeps its earlier value, and that is what goes
                            // into the new model.
                            if (result is TimestampedResult) {
                                target as OaidInitializer
                                target.resultTimestamp = result.timestamp
                            }
                        }
                    }
                    val elapsed = SystemClock.elapsedRealtime() - startTime
                    var model: OaidModel? = null
                    // A new model is built and stored only when the provider returned an id;
                    // otherwise the cached values published above stay in place.
                    if (oaid != null) {
                        var cachedOaid: String? = null
                        var retryCount: Int
                        // With no stored model the count starts at -1, which is clamped to 1
                        // below; a stored count of 4 becomes 5.
                        if (fetchedModel == null) {
                            retryCount = -1
                        } else {
                            cachedOaid = fetchedModel.uuid
                            val g = fetchedModel.retryCount
                            retryCount = g!!.toInt() + 1
                        }
                        // Reuses the stored uuid so the key stays stable across runs; a null or
                        // empty one is replaced by a fresh random UUID.
                        val oaidKey = if (TextUtils.isEmpty(cachedOaid)) {
                            UUID.randomUUID().toString()
                        } else cachedOaid
                        // Clamps to at least 1: a first run's -1 becomes 1, while counts of 1 or
                        // more pass through unchanged.
                        val finalRetryCount = if (retryCount <= 0) 1 else retryCount
                        val timeMs = oaid as String
                        val limited = isLimitTracking
                        val time = elapsed as Long
                        val timestamp = System.currentTimeMillis()
                        target as OaidInitializer
                        val resultTimestamp = target.resultTimestamp
                        model = OaidModel(timeMs, oaidKey, limited, time, timestamp, finalRetryCount, resultTimestamp, 0)
                        // The model is serialised to JSON and saved under the key "oaid" in the
                        // key-value store the adapter wraps.
                        val payload = model.toJson().toString()
                        val delegate = adapter.target as IKVStore
                        delegate.putString("oaid", payload)
                    }
                    if (model != null) {
                        OaidInitializer.oaidId = model.id
                        OaidInitializer.oaidModel = model.toMap()
                    }
                    (LogManager.instance() as LogManager).log(1, null, "Oaid#initOaid oaidModel={}", model)
                } finally {
                    // The lock is released before observers and the callback are called, so those
                    // calls run without holding it.
                    lock.unlock()
                    val initializer = OaidInitializer.oaidId
                    val observer = IOaidObserver.Oaid(initializer)
                    val observers = OaidInitializer.getObservers()
                    // Notification happens in finally, whether or not a model was found and even
                    // when the steps above throw.
                    OaidInitializer.notifyObservers(observer, observers)
                    val model2 = OaidInitializer.oaidModel
                    // The callback is optional; with none set, the model is not sent.
                    OaidInitializer.callback?.sendOaidMessage(model2)
                }
                return
            }
            5 -> {
                // Walks every directory path in the task list and, for each, tries to delete a
                // .dat file for each of the six suffixes.
                var outerIndex = 0
                target as TaskScheduler
                val taskList = target.tasks
                while (true) {
                    try {
                        if (outerIndex < taskList.size) {
                            val suffixes = arrayOf("openudid", "clientudid", "serial_number", "sim_serial_number", "udid", "device_id")
                            var innerIndex = 0
                            while (innerIndex < suffixes.size) {
                                val suffix = suffixes[innerIndex]
                                try {
                                    val base = taskList[outerIndex] as String?
                                    if (!TextUtils.isEmpty(base)) {
                                        // For example, base "/data/x" with suffix "udid" gives
                                        // "/data/x/udid.dat" where the separator is '/'.
                                        val path = TextBuilderUtils.newBuilderWith(base).append(File.separator).append(suffix).append(".dat").toString()
                                        val stale = File(path)
                                        // Checking existence first means a missing file is not an
                                        // error; the result of delete is not checked.
                                        if (stale.exists()) {
                                            stale.delete()
                                        }
                                    }
                                } catch (error: Exception) {
                                    (LogManager.instance() as LogManager).logThrowable(null, "DeprecatedFileCleaner execute failed", error, *emptyArray<Any>())
                                }
                                // A failure on one file is logged and the loop moves on to the
                                // next suffix, so one bad path does not stop the cleanup.
                                innerIndex++
                            }
                            outerIndex++
                            continue
                        }
                    } catch (ignored: Exception) {}
                    // Reached once outerIndex passes the end of the list, which ends the task.
                    return
                }
            }
            6 -> {
                // Front-of-queue messages are handed over first, then timed ones.
                target as DelayedMessageQueue
                // Spins until the handler is available and the queues are drained
                while (!target.frontQueue.isEmpty()) {
                    val handler = target.handler
                    if (handler != null) {
                        try { handler.sendMessageAtFrontOfQueue(target.frontQueue.poll() as Message) } catch (ignored: Throwable) {}
                    }
                }
                while (!target.timedQueue.isEmpty()) {
                    // Each timed entry carries its message and absolute delivery time, which are
                    // passed unchanged to sendMessageAtTime.
                    val stored = target.timedQueue.poll() as TimedMessage?
                    val handler = target.handler
                    if (handler != null) {
                        // Handler errors are swallowed so that one rejected message does not stop
                        // the drain.
                        try { handler.sendMessageAtTime(stored!!.message, stored.deliverAt) } catch (ignored: Throwable) {}
                    }
                }
                return
            }
            7 -> {
                target as n_2
                val liteRequestManager = target
                target.c.addListener(liteRequestManager)
                return
            }
            8 -> {
                target as List<*>
                val snapshot = target
                BuglyTasks.saveRecords(snapshot)
                return
            }
            9 -> {
                target as au
                BuglyTasks.start(target)
                return
            }
            10 -> {
                // Lowers the calling thread to background priority before running the wrapped
                // runnable; this branch does not restore the priority afterwards.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                (target as Runnable).run()
                return
            }
            11 -> {
                target as ServiceBinder
                // The binder's secondary field must hold a ReferenceQueue; remove() blocks until a
                // reference is enqueued.
                val queue = target.secondary as ReferenceQueue<*>
                // Blocks on the queue and cleans up each reference as it is enqueued
                while (true) {
                    try {
                        val ref = queue.remove()
                        // Each dequeued reference must be a CollectorReference; only
                        // InterruptedException is caught, so any other failure ends the loop by
                        // propagating.
                        target.onReferenceCleared(ref as CollectorReference)
                    } catch (ignored: InterruptedException) {
                        // Sets the interrupt flag again and stops the loop.
                        Thread.currentThread().interrupt()
                        return
                    }
                }
            }
            12 -> {
                target as com.alipay.sdk.m.f.c
                target.a.finish()
                return
            }
            13 -> {
                target as DrawViewHolder
                // Nothing is rendered when there is no draw ad or the context reference has been
                // cleared, and then no render success is reported.
                val contentProvider = target.drawAd
                if (contentProvider != null) {
                    val activityRef = target.contextRef
                    val context = activityRef.get() as Context?
                    if (context != null) {
                        // The view is built from the live context and stored on the holder before
                        // success is reported with the configured width and height.
                        val drawableView = contentProvider.getDrawView(context)
                        target as DrawViewHolder
                        target.drawView = drawableView
                        val config = target.config
                        val width = config.width
                        val config2 = target.config
                        val height = config2.height
                        target as DrawViewHolder
                        target.notifyRenderSuccess(width, height)
                    }
                }
                return
            }
            14 -> {
                // Branches 14 to 20 tear down loaders; 17 and 19 do it inline instead of calling
                // release.
                target as BannerLoader
                target.release()
                return
            }
            15 -> {
                target as InterstitialLoader
                target.release()
                return
            }
            16 -> {
                target as SplashLoader
                target.release()
                return
            }
            17 -> {
                target as KsFullScreenLoader
                MediationApiLog.i("TMe", "ks_KsFullVideoLoader onDestroy")
                val fullScreenAd = target.fullScreenVideoAd
                if (fullScreenAd != null) {
                    // The ad's listener is cleared before the ad is dropped, so the ad no longer
                    // holds this loader's listener; a null ad leaves the loader untouched.
                    fullScreenAd.setFullScreenVideoAdInteractionListener(null)
                    target.fullScreenVideoAd = null
                }
                return
            }
            18 -> {
                target as RewardLoader
                target.release()
                return
            }
            19 -> {
                target as KsInterstitialLoader
                val interstitialAd = target.interstitialAd
                if (interstitialAd != null) {
                    interstitialAd.setAdInteractionListener(null)
                    target.interstitialAd = null
                }
                return
            }
            20 -> {
                target as NativeLoader
                target.release()
                return
            }
            21 -> {
                target as LogUploader
                val handler = target.callback
                handler.onRecord()
                return
            }
            22 -> {
                // Any Throwable from execute is caught and logged under "NPTH_CATCH", so this
                // runnable does not throw from this branch.
                try {
                    target as DispatchTask
                    target.execute()
                } catch (error: Throwable) {
                    com.apm.insight.b.a
                    ErrorLog.logError("NPTH_CATCH", error)
                }
                return
            }
            23 -> {
                target as LooperTick
                if (target.c) return
                val task = target.d as DispatchTask
                val policy = task.lock
                synchronized(policy) {}
                task.tickTask.run()
                LooperTick.f = SystemClock.uptimeMillis()
                val scheduler = if (ErrorLog.isDebugEnabled()) {
                    NetUtils2.collector()
                } else {
                    NetUtils2.collector()
                }
                scheduler.postDelayed(target.b_3 as ResultRunnable, 500L)
                val now = LooperTick.f
                // Throttles the file write. With lastWriteTime at 10000 and now at 35000 the gap
                // is 25000, so nothing is written; at 40000 the gap reaches 30000, the time is
                // updated and the write is tried. Because the stored time moves before the write,
                // an ignored IOException is not retried until the next 30000 ms window.
                if (now - AppViewModel.lastWriteTime >= 30000L) {
                    AppViewModel.lastWriteTime = now
                    try {
                        val cacheDirectory = AppViewModel.cacheDirectory()
                        // The text written is the current epoch time in milliseconds, as decimal
                        // digits.
                        val text = System.currentTimeMillis().toString()
                        com.bumptech.glide.d.o(cacheDirectory, text, false)
                    } catch (ignored: IOException) {}
                }
                return
            }
            24 -> {
                SystemClock.uptimeMillis()
                target as DispatchFallback
                throw NullPointerException()
            }
            25 -> {
                // Redraws the pan, then posts this same runnable back to the view after
                // target.interval, so it keeps repeating; nothing in this branch stops it.
                target as LuckPanLayout
                val panView = target
                panView.invalidate()
                target as LuckPanLayout
                val tick = this
                val delay = target.interval
                target.postDelayed(tick, delay)
                return
            }
            26 -> {
                target as ScheduleHolder
                val dispatchConfig = target.dispatchConfig
                val currentConfig = dispatchConfig.currentConfig
                // Re-applies the config that is current at run time rather than when the task was
                // created.
                dispatchConfig.applyConfig(currentConfig)
                return
            }
            27 -> {
                target as Function0<*>
                // The function's return value is discarded.
                target.invoke()
                return
            }
            else -> {
                // For any other taskId, listeners are notified, then a message whose callback is
                // this runnable is passed to sendDelayed with 30000, so the tick can repeat.
                target as RequestContext
                try {
                    // The set is copy-on-write, so iteration sees a snapshot, and listeners added
                    // or removed meanwhile cause no errors.
                    val listeners = target.extra as CopyOnWriteArraySet<TimeListener>
                    for (listener in listeners) {
                        // Each listener gets its own fresh timestamp, so later listeners may see a
                        // slightly larger value.
                        val timestamp = System.currentTimeMillis()
                        listener.onTimeEvent(timestamp)
                    }
                    val handlerRef = target.holder as DelayedMessageQueue
                    // Only OutOfMemoryError is caught; if it is thrown before this send, no next
                    // tick is scheduled.
                    handlerRef.sendDelayed(Message.obtain(handlerRef.handler, this), 30000L)
                } catch (ignored: OutOfMemoryError) {}
                return
            }
        }
    }
}
