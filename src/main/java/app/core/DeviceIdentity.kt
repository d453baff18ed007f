/*
 * Gathers many unrelated callback interfaces into one class, and the integer kind chosen at
 * construction picks the behavior of each multi-branch method. For kind 20, kind 21 and every
 * other kind, asInterface wraps a binder in the matching oaid proxy, and query then sends one
 * transaction through that proxy and reads a string from the reply. The secondary constructor and
 * getDeviceUuid share the companion fields deviceUuid and cachedUuidString: the constructor fills
 * deviceUuid at most once per process, and getDeviceUuid caches its string form. The remaining
 * overrides allocate or recycle bitmaps, forward a Boolean to view-model refresh calls, flush
 * logs, or open activities.
 */
package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.provider.Settings
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.callback.ConfigListener
import app.dialog2.TaskListener
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.tasks.AdHost
import app.tasks.PendingTask
import ads.RewardCallback
import bitmap.BitmapAdapter
import com.apm.applog.AppLog
import com.apm.insight.ICommonParams
import com.apm.insight.f
import com.apm.insight.g
import com.apm.insight.log.VLog
import com.bumptech.glide.manager.n_2
import com.kq.bjmfdj.ui.income.detail.InComeDetailActivity
import com.kq.bjmfdj.ui.welfare.average.AverageTaskActivity
import config.ConfigHolder
import download.DownloadPriority
import download.EnqueuePolicy
import drama.DramaPageRequest
import pool.Factory
import crash.runtime.ServiceBinder
import service.ServiceListener
import util.FileUtils
import util.ResourceHelper
import app.common.AppViewModel
import java.io.File
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.UUID

/**
 * The kind is fixed at construction; the secondary constructor always passes 0, so objects built
 * that way exist only to fill the device UUID.
 */
open class DeviceIdentity(val kind: Int) : TaskListener, ICommonParams, AdHost, n_2, RewardCallback, ConfigHolder, Factory, ConfigListener, ServiceListener, BitmapAdapter {

    /**
     * Kotlin == calls equals, so the result is true only when the task is non-null and its
     * message's callback equals candidate; a null message or callback gives false.
     */
    override fun matchesCallback(candidate: Runnable, taskObj: Any?): Boolean {
        val task = taskObj as PendingTask?
        return task != null && candidate == task.message?.callback

    }

    /**
     * If queryLocalInterface returns an object of the expected type, the binder is in this process
     * and that object is used directly. Otherwise a new proxy stores the binder as remote, and
     * query transacts on it. A null binder yields null.
     */
    override fun asInterface(binder: IBinder?): Any? {

        return when (kind) {
            20 -> {
                oaid.MsaIdStub.marker
                if (binder == null) null else
                    (binder.queryLocalInterface("com.bun.lib.MsaIdInterface") as? oaid.MsaIdInterface)
                        ?: oaid.MsaIdProxy().apply { remote = binder }
            }

            21 -> {
                oaid.DeviceidStub.marker
                if (binder == null) null else
                    (binder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface") as? oaid.IDeviceidInterface)
                        ?: oaid.MinuteCallback().apply { remote = binder }
            }

            else -> {
                oaid.QikuIdStub.marker
                if (binder == null) null else
                    (binder.queryLocalInterface("com.qiku.id.IOAIDInterface") as? oaid.IOAIDInterface)
                        ?: oaid.QikuIdProxy().apply { remote = binder }
            }
        }

    }

    @Throws(RemoteException::class)
    override fun query(oaidInterface: Any?): String? {

        // Each kind sends a different transaction code (1, 1, 3) under its own interface token;
        // the token must match the one used in asInterface for the same kind.
        return when (kind) {
            20 -> {
                var token: String? = null
                // The casts assume the object came from asInterface with the same kind; a
                // mismatched kind throws ClassCastException.
                val proxy = oaidInterface as oaid.MsaIdInterface? ?: return null
                val msaProxy = proxy as oaid.MsaIdProxy
                // Both parcels are recycled in finally, so they are released even when transact or
                // readException throws.
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface")
                    if (!msaProxy.remote.transact(1, data, reply, 0)) {
                        oaid.MsaIdStub.marker
                    }
                    // readException rethrows any exception the remote side wrote into the reply,
                    // so the string is read only after a successful call.
                    reply.readException()
                    token = reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                token
            }

            21 -> {
                var token: String? = null
                val ifaceProxy = oaidInterface as oaid.IDeviceidInterface? ?: return null
                val idProxy = ifaceProxy as oaid.MinuteCallback
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                    idProxy.remote.transact(1, data, reply, 0)
                    reply.readException()
                    token = reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                token
            }

            else -> {
                var token: String? = null
                val ifaceProxy = oaidInterface as oaid.IOAIDInterface? ?: return null
                val idProxy = ifaceProxy as oaid.QikuIdProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.qiku.id.IOAIDInterface")
                    if (!idProxy.remote.transact(3, data, reply, 0)) {
                        oaid.QikuIdStub.marker
                    }
                    reply.readException()
                    token = reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                token
            }
        }

    }

    override fun isSupported(context: Context): Boolean {

        // Delegates to AppViewModel.isEnabled with the given context and adds no checks of its
        // own.
        return AppViewModel.isEnabled(context)

    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {

        return Bitmap.createBitmap(width, height, config)

    }

    override fun recycleBitmap(bitmap: Bitmap) {

        bitmap.recycle()

    }

    /**
     * Each call builds a new DramaPageRequest around a fresh SHA-256 digest. A missing algorithm
     * surfaces as an unchecked RuntimeException.
     */
    override fun create(): Any? {

        return try {
            DramaPageRequest(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }

    }

    override fun onFinish() { }

    override fun onProgressChanged(progress: Int) { }

    /**
     * Like createBitmap, this always allocates a new bitmap and never hands back an earlier one.
     */
    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {

        return Bitmap.createBitmap(width, height, config)

    }

    // Loads the persisted device UUID, or derives one from ANDROID_ID (random if missing) and persists it.
    constructor(context: Context) : this(0) {

        // Double-checked locking: the first check skips the lock once deviceUuid is set, and the
        // check inside the lock stops a second thread from deriving it again. The @Volatile field
        // lets the unlocked read see the value another thread published.
        if (deviceUuid != null) return
        synchronized(DeviceIdentity::class.java) {
            if (deviceUuid != null) return
            val binder = ServiceBinder.getContextInstance()
            var persistedId: String? = null
            try {
                // The persisted id is read from the file held in the binder's secondary field. Any
                // throwable here is swallowed and leaves persistedId null, so control falls
                // through to deriving a new id.
                persistedId = com.bumptech.glide.d.j((binder.secondary as File).absolutePath)
            } catch (e: Throwable) {
            }
            if (persistedId != null) {
                deviceUuid = UUID.fromString(persistedId)
            } else {
                var androidId: String? = null
                try {
                    androidId = Settings.Secure.getString(context.contentResolver, "android_id")
                } catch (e: Throwable) {
                }
                try {
                    // nameUUIDFromBytes builds a name-based UUID, so the same ANDROID_ID always
                    // gives the same UUID. A random UUID is used only when no id could be read.
                    deviceUuid = if (androidId != null) {
                        UUID.nameUUIDFromBytes(androidId.toByteArray(charset("utf8")))
                    } else {
                        UUID.randomUUID()
                    }
                } catch (e: Throwable) {
                }
                try {
                    val binder2 = ServiceBinder.getContextInstance()
                    val uuidString = deviceUuid!!.toString()
                    // The new UUID is written back so later processes take the persisted branch. A
                    // failed write is swallowed, and the next process derives the id again.
                    com.bumptech.glide.d.o(binder2.secondary as File, uuidString, false)
                } catch (e: Throwable) {
                }
            }
        }

    }

    override fun getCommonParams(): Map<*, *> {

        // Returns a new empty map on every call.
        return HashMap<Any, Any>()

    }

    override fun getDeviceId(): String {

        // Returns the did of the AppLog instance for g.a().P(), or an empty string when
        // getInstance returns null.
        val appLog = AppLog.getInstance(g.a().P())
        return if (appLog != null) appLog.did else ""

    }

    override fun getPatchInfo(): List<*>? {

        return null

    }

    override fun getPluginInfo(): Map<*, *>? {

        return null

    }

    override fun getSessionId(): String? {

        return null

    }

    override fun getUserId(): Long {

        return 0L

    }

    /**
     * Kind 16 always runs the index query with 113 and ignores the flag's value. Every other kind
     * refreshes all only when the flag is true. A non-Boolean argument throws ClassCastException
     * in both branches.
     */
    override fun accept(user: Any?) {

        when (kind) {
            16 -> {
                user as Boolean
                GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 113)
            }

            else -> if (user as Boolean) {
                GoldTaskHelper.runRefreshAll(ViewModelHolder.viewModel)
            }
        }

    }

    fun flushLog(path: String?) {

        // If a VLog instance exists for path, it is flushed asynchronously. If there is none, or
        // the lookup throws, the code falls back to VLog.flush(), but only when path equals f.j().
        // Errors in that fallback are swallowed.
        try {
            val appLog = VLog.getInstance(path)
            if (appLog != null) {
                appLog.asyncFlush()
            } else if (TextUtils.equals(f.j(), path)) {
                VLog.flush()
            }
        } catch (e: Throwable) {
            try {
                if (TextUtils.equals(f.j(), path)) {
                    VLog.flush()
                }
            } catch (e1: Throwable) {
            }
        }

    }

    fun bsDelayFlush(path: String?): Boolean {
        // Always returns true without looking at path.
        return true
    }

    override fun onNegativeClick(s: String) { }

    override fun onPositiveClick(s: String) {

        when (kind) {
            3 -> {
                // Opens this app's details page in system settings when it can be resolved.
                val obj = ResourceHelper.getApp().packageName
                if (!FileUtils.isBlank(obj)) {
                    val intent = FileUtils.getAppDetailsSettingsIntent(obj, true)
                    // Resolving the intent first means startActivity runs only when some activity
                    // can handle it, so no ActivityNotFoundException is thrown.
                    if (ResourceHelper.getApp().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0) {
                        ResourceHelper.getApp().startActivity(intent)
                    }
                }
            }
        }

    }

    companion object {
        /**
         * 1, 2 and 3 map to specific policies; any other value, including 0 or negatives, maps to
         * REPLACE_EXISTING.
         */
        fun _mapInWorkPolicy(i: Int): EnqueuePolicy = when (i) {
            1 -> EnqueuePolicy.INCREMENT_FILE_NAME
            2 -> EnqueuePolicy.DO_NOT_ENQUEUE_IF_EXISTING
            3 -> EnqueuePolicy.UPDATE_ACCORDINGLY
            else -> EnqueuePolicy.REPLACE_EXISTING
        }

        /**
         * Maps -1 to LOW, 0 to NORMAL and 1 to HIGH; any other value falls back to NORMAL, so 5
         * gives NORMAL.
         */
        fun _mapInPriority(i: Int): DownloadPriority = when (i) {
            -1 -> DownloadPriority.LOW
            0 -> DownloadPriority.NORMAL
            1 -> DownloadPriority.HIGH
            else -> DownloadPriority.NORMAL
        }

        /**
         * Synchronized on the companion, so concurrent callers share one cached string. The
         * constructor call is made only for its side effect of filling deviceUuid. If deviceUuid
         * stays null, the cache stays empty and the next call tries again.
         */
        @Synchronized
        fun getDeviceUuid(context: Context): String {

            if (cachedUuidString.isEmpty()) {
                DeviceIdentity(context)
                val persistedId = deviceUuid
                if (persistedId != null) {
                    cachedUuidString = persistedId.toString()
                }
            }
            return cachedUuidString

        }

        fun startAverageTaskActivity(activity: FragmentActivity) {

            val intent = Intent(activity, AverageTaskActivity::class.java)
            // The type extra is always null here, while startInComeDetailActivity passes its type
            // argument through.
            intent.putExtra("type", null as String?)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)

        }

        fun startInComeDetailActivity(activity: FragmentActivity, type: String? = null) {

            val intent = Intent(activity, InComeDetailActivity::class.java)
            intent.putExtra("type", type)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)

        }

        @Volatile
        var deviceUuid: UUID? = null

        /**
         * An empty string means not yet cached. It is written only inside the synchronized
         * getDeviceUuid.
         */
        var cachedUuidString = ""

    }

}
