/*
 * Turns one class into many unrelated callbacks, with the integer kind choosing the behaviour
 * wherever more than one is possible. asInterface and query work as a pair: asInterface wraps a
 * binder for one of three device-id service interfaces, and query then sends raw binder
 * transactions through that wrapper to read an identifier. getOaid reads an identifier from a
 * content provider instead, and accept forwards results to GoldTaskHelper. The companion object
 * holds a lazily created shared instance and maps integer codes to download and network-policy
 * enums.
 */
package app.callback4

import deviceid.SupplementaryDidProxy as AsusDidProxy
import deviceid.SupplementaryDidInterface as AsusDidService
import oaid.OpenDeviceProxy
import oaid.OpenDeviceIdentifierService as OpenDeviceService
import deviceid.SamsungDeviceIdProxy as SamsungDeviceProxy
import deviceid.SamsungDeviceIdInterface as SamsungDeviceService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.BaseBundle
import android.os.Build
import android.os.IBinder
import android.os.Message
import android.os.Parcel
import android.os.RemoteException
import android.text.TextUtils
import android.util.Pair
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.callback.ConfigListener
import app.callback.OaidResult
import app.dialog2.TaskListener
import app.remote.GoldTaskHelper
import app.remote.GoldTaskResult
import app.remote.ViewModelHolder
import app.tasks.AdHost
import ads.RewardCallback
import com.apm.insight.c
import com.apm.insight.d
import com.bumptech.glide.manager.g
import com.bumptech.glide.manager.Lifecycle as h
import com.bumptech.glide.manager.LifecycleListener as i_2
import com.bumptech.glide.manager.RequestManagerRetriever as k
import com.bumptech.glide.manager.n_2
import com.kq.bjmfdj.ui.income.InComeActivity
import com.ss.ttvideoengine.SeekCompletionListener
import com.tonyodev.fetch2.DownloadError
import com.tonyodev.fetch2.DownloadStatus
import fetch.NetworkPolicy
import handler.MessageMatcher
import java.io.InputStream
import loader.DelegatingLoader
import loader.Loader
import loader.LoaderFactory
import loader.LoaderRegistry
import loader.RemoteUrl
import logging.LogManager
import logging.Logger
import oaid.BinderServiceAdapter
import pool.Factory
import pooled.PooledObject

/**
 * The kind value is fixed at construction and decides the branch taken in asInterface, query,
 * accept and toString. getInstance uses kind 0, and the secondary constructor uses kind 13.
 */
class DeviceIdProvider(@JvmField val kind: Int) : c, d, AdHost, TaskListener, h, g, n_2, SeekCompletionListener,
    RewardCallback, Factory, ConfigListener, BinderServiceAdapter, MessageMatcher, LoaderFactory {

    /**
     * Both arguments are ignored, so every instance built this way behaves as kind 13.
     */
    constructor(retriever: k, manager: FragmentManager) : this(13)

    /**
     * Returns true only when token is a non-null Message whose callback is this exact runnable. A
     * non-null token that is not a Message makes the cast throw ClassCastException instead of
     * returning false.
     */
    override fun matchesCallback(runnable: Runnable, token: Any?): Boolean {
        val message = token as Message?
        return message != null && runnable == message.callback
    }

    /**
     * A null binder yields null for every kind. Otherwise a same-process object found under the
     * kind's descriptor is returned directly, and in any other case the binder is stored in a new
     * proxy so that query can transact on it. Kinds 19 and 20 have their own descriptors, and
     * every other kind uses the third.
     */
    override fun asInterface(binder: IBinder?): Any? {
        var service: Any? = null
        when (kind) {
            19 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    // The is check already rules out null, so the first condition adds nothing.
                    if (local != null && local is AsusDidService) {
                        service = local
                    } else {
                        val proxy = AsusDidProxy()
                        service = proxy
                        proxy.binder = binder
                    }
                }
            }
            20 -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    if (local != null && local is OpenDeviceService) {
                        service = local
                    } else {
                        val proxy = OpenDeviceProxy()
                        service = proxy
                        proxy.remote = binder
                    }
                }
            }
            else -> {
                if (binder != null) {
                    val local = binder.queryLocalInterface("com.samsung.android.deviceidservice.IDeviceIdService")
                    if (local != null && local is SamsungDeviceService) {
                        service = local
                    } else {
                        val proxy = SamsungDeviceProxy()
                        service = proxy
                        proxy.binder = binder
                    }
                }
            }
        }
        return service
    }

    /**
     * In each branch the interface token is written first, then transact runs, then readException
     * rethrows any remote failure as a local exception before the reply is read. The finally
     * blocks recycle both parcels even if transact or readException throws. Kind 20 returns a Pair
     * of the identifier string and a flag, and the other kinds return only a string. Kinds 19 and
     * 20 return null for a null service.
     */
    @Throws(RemoteException::class)
    override fun query(service: Any?): Any? {
        when (kind) {
            19 -> {
                val did = service as AsusDidService? ?: return null
                val proxy = did as AsusDidProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.asus.msa.SupplementaryDID.IDidAidlInterface")
                    proxy.binder.transact(3, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
            20 -> {
                val ods = service as OpenDeviceService? ?: return null
                val remote = (ods as OpenDeviceProxy).remote
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                val oaid = try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    remote.transact(1, data, reply, 0)
                    reply.readException()
                    reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                // Fresh parcels are obtained because the first pair was already recycled in the
                // finally block above.
                val limitData = Parcel.obtain()
                val limitReply = Parcel.obtain()
                val trackLimited = try {
                    limitData.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    remote.transact(2, limitData, limitReply, 0)
                    limitReply.readException()
                    // Any nonzero reply counts as true, for example 0 becomes false and both 1 and
                    // 5 become true.
                    limitReply.readInt() != 0
                } finally {
                    limitReply.recycle()
                    limitData.recycle()
                }
                return Pair(oaid, trackLimited)
            }
            else -> {
                val proxy = service as SamsungDeviceProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.samsung.android.deviceidservice.IDeviceIdService")
                    proxy.binder.transact(1, data, reply, 0)
                    reply.readException()
                    return reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        }
    }

    override fun b(activity: FragmentActivity) {}

    override fun removeListener(listener: i_2) {}

    /**
     * Returns a new PooledObject on each call and never reuses one.
     */
    override fun create(): Any = PooledObject()

    /**
     * Returns null when no provider client is available, when the call returns no bundle, or on
     * any exception, which is logged. A missing "code" reads as -1 and counts as failure. Only
     * code 0 produces a result, built with OaidResult(1) and holding the bundle's "id", which may
     * itself be null. A non-empty "message" on failure is logged.
     */
    override fun getOaid(context: Context): OaidResult? {
        val uri = Uri.parse("content://cn.nubia.identity/identity")
        try {
            val client = context.contentResolver.acquireContentProviderClient(uri) ?: return null
            val bundle: BaseBundle? = client.call("getOAID", null, null)
            // The client is closed before the bundle is read, so each path after this line works
            // only on the returned bundle.
            client.close()
            if (bundle == null) {
                return null
            }
            if (bundle.getInt("code", -1) == 0) {
                val result = OaidResult(1)
                result.id = bundle.getString("id")
                return result
            }
            val message = bundle.getString("message")
            if (!TextUtils.isEmpty(message)) {
                val logger: Logger = LogManager.get()
                (logger as LogManager).logMessage(1, null, message)
            }
            return null
        } catch (e: Exception) {
            val logger: Logger = LogManager.get()
            (logger as LogManager).logError(1, e, "getOaid failed")
            return null
        }
    }

    /**
     * The listener is started straight away and is not kept. removeListener is also empty, so
     * nothing is ever registered.
     */
    override fun addListener(listener: i_2) {
        listener.onStart()
    }

    /**
     * True for API level 29 and above.
     */
    override fun isSupported(context: Context): Boolean = Build.VERSION.SDK_INT > 28

    override fun getName(): String = "Nubia"

    /**
     * Kind 15 expects a GoldTaskResult and every other kind expects a Boolean. A value of the
     * wrong type throws from the cast. The value is otherwise unused: kind 15 runs the index query
     * with 113, and the other kinds refresh everything.
     */
    override fun accept(value: Any?) {
        when (kind) {
            15 -> {
                value as GoldTaskResult
                GoldTaskHelper.runIndexQuery(ViewModelHolder.viewModel, 113)
            }
            else -> {
                value as Boolean
                GoldTaskHelper.runRefreshAll(ViewModelHolder.viewModel)
            }
        }
    }

    override fun onPositiveClick(positive: String) {}

    override fun onNegativeClick(negative: String) {}

    override fun onCompletion(success: Boolean) {}

    /**
     * Asks the registry for a loader from RemoteUrl to InputStream and wraps it in a
     * DelegatingLoader built with 1.
     */
    override fun build(registry: LoaderRegistry): Loader =
        DelegatingLoader(registry.build(RemoteUrl::class.java, InputStream::class.java), 1)

    /**
     * Kind 24 prints as an empty string, and every other kind uses the default Object
     * representation.
     */
    override fun toString(): String = when (kind) {
        24 -> ""
        else -> super.toString()
    }

    companion object {
        @JvmField
        var instance: DeviceIdProvider? = null

        /**
         * Creation is synchronized, so concurrent first calls still build a single kind-0
         * instance. The instance field is public and mutable, though, so code outside this lock
         * can replace it or set it to null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): DeviceIdProvider {
            var i = instance
            if (i == null) {
                i = DeviceIdProvider(0)
                instance = i
            }
            return i
        }

        /**
         * The "type" extra is put explicitly as a null String. The NEW_TASK flag lets the start go
         * through even when the context cannot host the new activity in its own task.
         */
        @JvmStatic
        fun startIncomeActivity(context: FragmentActivity) {
            val intent = Intent(context, InComeActivity::class.java)
            intent.putExtra("type", null as String?)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        /**
         * Codes not listed here, such as 12, 14 and 18, and any value below -1 or above 31 map to
         * UNKNOWN, the same result as -1. For example, 13 gives REQUEST_WITH_ID_ALREADY_EXIST and
         * 12 gives UNKNOWN.
         */
        @JvmStatic
        fun toDownloadError(i: Int): DownloadError = when (i) {
            -1 -> DownloadError.UNKNOWN
            0 -> DownloadError.NONE
            1 -> DownloadError.FILE_NOT_CREATED
            2 -> DownloadError.CONNECTION_TIMED_OUT
            3 -> DownloadError.UNKNOWN_HOST
            4 -> DownloadError.HTTP_NOT_FOUND
            5 -> DownloadError.WRITE_PERMISSION_DENIED
            6 -> DownloadError.NO_STORAGE_SPACE
            7 -> DownloadError.NO_NETWORK_CONNECTION
            8 -> DownloadError.EMPTY_RESPONSE_FROM_SERVER
            9 -> DownloadError.REQUEST_ALREADY_EXIST
            10 -> DownloadError.DOWNLOAD_NOT_FOUND
            11 -> DownloadError.FETCH_DATABASE_ERROR
            13 -> DownloadError.REQUEST_WITH_ID_ALREADY_EXIST
            15 -> DownloadError.REQUEST_NOT_SUCCESSFUL
            16 -> DownloadError.UNKNOWN_IO_ERROR
            17 -> DownloadError.FILE_NOT_FOUND
            19 -> DownloadError.FETCH_FILE_SERVER_URL_INVALID
            20 -> DownloadError.INVALID_CONTENT_HASH
            21 -> DownloadError.FAILED_TO_UPDATE_REQUEST
            22 -> DownloadError.FAILED_TO_ADD_COMPLETED_DOWNLOAD
            23 -> DownloadError.FETCH_FILE_SERVER_INVALID_RESPONSE
            24 -> DownloadError.REQUEST_DOES_NOT_EXIST
            25 -> DownloadError.ENQUEUE_NOT_SUCCESSFUL
            26 -> DownloadError.COMPLETED_NOT_ADDED_SUCCESSFULLY
            27 -> DownloadError.ENQUEUED_REQUESTS_ARE_NOT_DISTINCT
            28 -> DownloadError.FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE
            29 -> DownloadError.FAILED_TO_RENAME_FILE
            30 -> DownloadError.FILE_ALLOCATION_FAILED
            31 -> DownloadError.HTTP_CONNECTION_NOT_ALLOWED
            else -> DownloadError.UNKNOWN
        }

        /**
         * Codes 0 through 9 map one to one, and anything else falls back to NONE, so -1 and 0 give
         * the same status.
         */
        @JvmStatic
        fun toDownloadStatus(i: Int): DownloadStatus = when (i) {
            0 -> DownloadStatus.NONE
            1 -> DownloadStatus.QUEUED
            2 -> DownloadStatus.DOWNLOADING
            3 -> DownloadStatus.PAUSED
            4 -> DownloadStatus.COMPLETED
            5 -> DownloadStatus.CANCELLED
            6 -> DownloadStatus.FAILED
            7 -> DownloadStatus.REMOVED
            8 -> DownloadStatus.DELETED
            9 -> DownloadStatus.ADDED
            else -> DownloadStatus.NONE
        }

        /**
         * Only -1 turns the network off. Unknown codes fall back to ALL, the same as 0.
         */
        @JvmStatic
        fun toNetworkPolicy(i: Int): NetworkPolicy = when (i) {
            -1 -> NetworkPolicy.GLOBAL_OFF
            0 -> NetworkPolicy.ALL
            1 -> NetworkPolicy.WIFI_ONLY
            2 -> NetworkPolicy.UNMETERED
            else -> NetworkPolicy.ALL
        }
    }
}
