/*
 * One class serves many callback and supplier interfaces, and the constructor value kind chooses
 * the behaviour of several of them. For device identifiers, getOaid asks a content provider
 * directly. The binder route needs asInterface first, which wraps an IBinder into a local
 * interface or a proxy, and then query, which transacts on that proxy. The class also builds HTTP
 * responses, writes native log lines, shuts the app down, feeds media sources to extractors and
 * retrievers, and starts a web page activity. Many callbacks are empty.
 */
package app.promo

import ads.AnalyticsLogger
import ads.RewardCallback
import app.crash.util.AppUtils
import app.callback.OaidResult
import app.image.ImageLoadListener
import app.image.transition.ImageOptions
import app.log.LogTags
import app.media.ByteBufferDataSource
import app.media.LifecycleListener
import media.MediaSourceSetter as RequestContext
import oaid.MsaIdStub as MsaConstants
import oaid.MsaIdInterface
import oaid.MsaIdProxy
import app.net.HttpResponse
import app.net.ResponseFactory
import app.oaid.OaidSupplier
import app.callback.ConfigListener as BinderWrapper
import app.opendevice.IdentityProvider
import oaid.OpenDeviceStub as OpenDeviceConstants
import oaid.OpenDeviceIdentifierService
import oaid.OpenDeviceProxy
import app.remote.GoldTaskHelper
import app.remote.ViewModelHolder
import app.helper.ActivityStack
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import com.bumptech.glide.DeviceIds
import com.bytertc.volcbaselog.VolcBaseLogNative
import com.kq.bjmfdj.ui.setting.web.WebActivity
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.ads.nativ.NativeExpressMediaListener
import com.qq.e.comm.util.AdError
import com.ss.ttvideoengine.utils.TTVideoEngineLogListener
import java.nio.ByteBuffer
import java.util.HashMap
import kotlin.system.exitProcess

/**
 * kind never changes after construction; any value not matched in a when falls to its else branch.
 */
class DeviceIdService(
    private val kind: Int,
) : OaidSupplier, RequestContext, LifecycleListener, ImageLoadListener,
    ResponseFactory, BinderWrapper, IdentityProvider, TTVideoEngineLogListener,
    NativeExpressMediaListener, RewardCallback {

    /**
     * Returns null when no provider client exists, the reply bundle is null, the code is not 0, or
     * anything throws; otherwise the returned id is wrapped in an OaidResult.
     */
    override fun getOaid(context: Context): OaidResult? {
        val uri: Uri = Uri.parse("content://cn.nubia.identity/identity")
        return try {
            val client = context.contentResolver.acquireContentProviderClient(uri)
                ?: return null
            val result = client.call("getOAID", null, null)
            client.close()
            if (result == null) return null
            // The default of -1 means a bundle without "code" counts as a failure.
            if (result.getInt("code", -1) == 0) {
                OaidResult(type = 2).apply {
                    id = result.getString("id")
                }
            } else {
                val msg = result.getString("message")
                // The message is logged only when it is present and non-empty.
                if (!TextUtils.isEmpty(msg) && msg != null) {
                    Log.e("Logger", msg)
                }
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    override fun isSupported(context: Context): Boolean =
        Build.VERSION.SDK_INT > 28

    /**
     * remote must be the proxy object made by asInterface, because each branch casts it to the
     * proxy type; a null remote gives null.
     */
    override fun query(remote: Any?): Any? = when (kind) {
        9 -> {
            val buddy = remote as MsaIdInterface?
            val proxy = buddy?.let { b ->
                val p = b as MsaIdProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.bun.lib.MsaIdInterface")
                    // The token is written before the transact call, and readException comes
                    // before the result is read. The reply starts with an exception header, and
                    // readException rethrows any remote exception.
                    p.remote.transact(3, data, reply, 0)
                    reply.readException()
                    reply.readString()
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
            proxy
        }
        else -> {
            // Makes two separate transactions on the same binder, each with its own pair of
            // parcels, and returns a Pair of the string and a boolean.
            val buddy = remote as OpenDeviceIdentifierService?
            buddy?.let { b ->
                val binder = (b as OpenDeviceProxy).remote
                val p1 = Parcel.obtain()
                val p2 = Parcel.obtain()
                val s1 = try {
                    p1.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    binder.transact(1, p1, p2, 0)
                    p2.readException()
                    p2.readString()
                } finally {
                    p2.recycle()
                    p1.recycle()
                }
                val p3 = Parcel.obtain()
                val p4 = Parcel.obtain()
                val s2 = try {
                    p3.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                    binder.transact(2, p3, p4, 0)
                    p4.readException()
                    // Any non-zero int becomes true; for example, 0 gives false and 5 gives true.
                    p4.readInt() != 0
                } finally {
                    p4.recycle()
                    p3.recycle()
                }
                Pair(s1, s2)
            }
        }
    }

    /**
     * A null binder gives null. queryLocalInterface returns the object itself when the binder
     * lives in this process; otherwise a proxy holds the binder so query can transact on it.
     */
    override fun asInterface(binder: IBinder?): Any? = when (kind) {
        9 -> {
            val key = MsaConstants.marker
            binder?.let {
                val iface = binder.queryLocalInterface("com.bun.lib.MsaIdInterface")
                if (iface != null && iface is MsaIdInterface) {
                    iface
                } else {
                    val proxy = MsaIdProxy()
                    proxy.remote = it
                    proxy
                }
            }
        }
        else -> {
            val key = OpenDeviceConstants.marker
            binder?.let {
                val iface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService")
                if (iface != null && iface is OpenDeviceIdentifierService) {
                    iface
                } else {
                    val proxy = OpenDeviceProxy()
                    proxy.remote = it
                    proxy
                }
            }
        }
    }

    /**
     * Always false, so callers never treat this supplier as disabled.
     */
    override fun isDisabled(context: Context): Boolean = false

    /**
     * The status is always 200, whatever the request returned; the text becomes the body as UTF-8
     * bytes, Kotlin's default for toByteArray.
     */
    override fun buildResponse(
        url: String,
        headers: HashMap<String, String>?,
        body: ByteArray?,
    ): HttpResponse {
        val text = DeviceIds.request(url, headers, body)
        return HttpResponse(200, text.toByteArray())
    }

    override fun onCancel() {}

    override fun onPause() {}

    /**
     * Passes the text on unchanged to the native log, with LogTags.handle and the constant 1.
     */
    override fun consoleLog(text: String) {
        VolcBaseLogNative.writeLogContent(
            LogTags.handle,
            1,
            text
        )
    }

    /**
     * Both branches finish every tracked activity with no transition animation and then end the
     * process with status 0. Only kind 0 writes a log line first. If ActivityStack.instance or its
     * list is null, the list is treated as empty and the process still exits.
     */
    override fun exitApp() {
        when (kind) {
            0 -> {
                Log.i("tkm", "用户点同意 logoutUpdate --- 退出更新 --- ")
                ActivityStack.instance?.activities.orEmpty().forEach {
                    (it as Activity).finish()
                    it.overridePendingTransition(0, 0)
                }
                exitProcess(0)
            }
            else -> {
                ActivityStack.instance?.activities.orEmpty().forEach {
                    (it as Activity).finish()
                    it.overridePendingTransition(0, 0)
                }
                exitProcess(0)
            }
        }
    }

    /**
     * For kind 2 the source must be a ByteBuffer, which is read through ByteBufferDataSource; for
     * any other kind it must be a ParcelFileDescriptor. A null or different type throws at the
     * cast.
     */
    override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
        when (kind) {
            2 -> {
                val bb = source as ByteBuffer
                extractor.setDataSource(ByteBufferDataSource(bb))
            }
            else -> {
                val pfd = source as ParcelFileDescriptor
                extractor.setDataSource(pfd.fileDescriptor)
            }
        }
    }

    /**
     * Follows the same source-type rule as setExtractorSource, but for a metadata retriever.
     */
    override fun setRetrieverSource(
        retriever: MediaMetadataRetriever,
        source: Any?,
    ) {
        when (kind) {
            2 -> {
                val bb = source as ByteBuffer
                retriever.setDataSource(ByteBufferDataSource(bb))
            }
            else -> {
                val pfd = source as ParcelFileDescriptor
                retriever.setDataSource(pfd.fileDescriptor)
            }
        }
    }

    override fun onImageLoaded(
        bitmap: Bitmap?,
        options: ImageOptions?,
    ) {}

    /**
     * All the ad video callbacks below do nothing.
     */
    override fun onVideoInit(view: NativeExpressADView?) {}
    override fun onVideoLoading(view: NativeExpressADView?) {}
    override fun onVideoReady(view: NativeExpressADView?, duration: Long) {}
    override fun onVideoStart(view: NativeExpressADView?) {}
    override fun onVideoPause(view: NativeExpressADView?) {}
    override fun onVideoComplete(view: NativeExpressADView?) {}
    override fun onVideoCached(view: NativeExpressADView?) {}
    override fun onVideoPageOpen(view: NativeExpressADView?) {}
    override fun onVideoPageClose(view: NativeExpressADView?) {}
    override fun onVideoError(
        view: NativeExpressADView?,
        error: AdError?,
    ) {}

    /**
     * Every branch first casts data to Boolean, so null or any other type throws before anything
     * else runs. Kind 15 runs the double model on the shared view model, kind 16 does nothing
     * more, and every other kind logs "playDrama" with this object.
     */
    override fun accept(data: Any?) {
        when (kind) {
            15 -> {
                val success = data as Boolean
                GoldTaskHelper.runDoubleModel(ViewModelHolder.viewModel)
            }
            16 -> {
                val success = data as Boolean
            }
            else -> {
                val success = data as Boolean
                AnalyticsLogger.lazyHolder
                AppUtils.getInstance()
                AnalyticsLogger.log("playDrama", this, false)
            }
        }
    }

    private fun releaseResources() {}

    private fun clearState() {}

    companion object {

        // Bit 4 of mask means the title was not given and falls back to "".
        @JvmStatic
        fun startWebActivity(context: Context, mask: Int, type: String?, title: String?) {
            var pageTitle = title
            // A set mask bit of value 4 replaces any given title with an empty string; for
            // example, mask 6 empties it and mask 3 keeps it.
            if ((mask and 4) != 0) {
                pageTitle = ""
            }
            // The url extra is always empty, and the fixed flags value is set before the activity
            // starts from the given context.
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("title", pageTitle)
            intent.putExtra("url", "")
            intent.flags = 268435456
            context.startActivity(intent)
        }
    }
}
