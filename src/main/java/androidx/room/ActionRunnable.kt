package androidx.room

import ads.AdRepositoryUtils
import ads.AppConfig
import ads.DrawAdListener
import ads.LoginListener
import ads.SplashController
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import app.ads.AdEventDispatcher
import app.callback.DramaCallback
import app.remote.MainActivityCallback
import app.update.InstallCallback
import app.welfare.luck.LuckyTaskMessageHandler
import com.bumptech.glide.Glide
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.utils.UIUtil
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.kq.bjmfdj.utils.view.RoundedImageView
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.entity.LocalMedia
import com.qq.e.ads.cfg.VideoOption
import download.DownloadTask
import download.Downloader
import files.FileHasher
import util.FileUtils
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import device.CpuInfo
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions

/**
 * One runnable that dispatches on type; target, firstArg and secondArg are cast according to that
 * type.
 */
class ActionRunnable : Runnable {
    @JvmField
    val type: Int
    @JvmField
    val target: Any?
    @JvmField
    val firstArg: Any?
    @JvmField
    val secondArg: Any?

    constructor(type: Int, target: Any?, firstArg: Any?, secondArg: Any?) {
        this.type = type
        this.target = target
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * This constructor selects the else branch, which loads firstArg as an image URL into target.
     */
    constructor(target: RoundedImageView, secondArg: View, firstArg: String) {
        type = 8
        this.target = target
        this.secondArg = secondArg
        this.firstArg = firstArg
    }

    /**
     * This constructor selects the MD5 check: firstArg is the file path and target is the expected
     * hash.
     */
    constructor(firstArg: String, target: String, secondArg: InstallCallback) {
        type = 2
        this.firstArg = firstArg
        this.target = target
        this.secondArg = secondArg
    }

    override fun run() {
        when (type) {
            0 -> {//多参数方法绑定
                queryCallbackOf(target).onQuery(
                    firstArg as String,
                    (secondArg as Array<Any?>).toList()
                )
            }
            1 -> {//集合参数方法绑定
                queryCallbackOf(target).onQuery(
                    firstArg as String,
                    secondArg as ArrayList<Any?>
                )
            }
            2 -> {//md5获取判定
                val downloadFilePath = firstArg as String
                val onSuccesCallback = secondArg as InstallCallback
                // Both hashes are lowercased with ROOT so that hex case and the device locale
                // cannot affect the comparison.
                val locale = Locale.ROOT
                val fileMd5 = FileHasher.md5Of(
                    if (FileUtils.isEmptyPath(downloadFilePath)) null else File(downloadFilePath)
                ).lowercase(locale)
                // An empty hash, such as from an empty path, reports false without comparing.
                if (!fileMd5.isNullOrEmpty()) {
                    val md5Str = target as String?
                    Log.i("md5check", "checkAppMD5 fileMd5 =$fileMd5 , md5Str = $md5Str")
                    val expected = md5Str?.lowercase(locale)
                    // TextUtils.equals treats a null expected hash as a mismatch against a
                    // non-empty file hash.
                    if (TextUtils.equals(fileMd5, expected)) {
                        onSuccesCallback.invoke(true)
                    } else {
                        onSuccesCallback.invoke(false)
                    }
                } else {
                    onSuccesCallback.invoke(false)
                }
            }
            3 -> {//保存图片
                val uri = firstArg as Uri
                val sourceUri = secondArg as Uri
                val activity = target as PictureExternalPreviewActivity
                val handler = LuckyTaskMessageHandler(4, activity)
                var stream: OutputStream? = null
                try {
                    stream = activity.contentResolver.openOutputStream(uri)
                    // A missing source descriptor throws inside the try block, so the failure is
                    // reported as 400.
                    val bitmap = BitmapFactory.decodeFileDescriptor(
                        activity.contentResolver.openFileDescriptor(sourceUri, "r")!!.fileDescriptor
                    )
                    if (bitmap != null) {
                        // Saves at JPEG quality 100, whatever the source format was.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream!!)
                        // Closes the stream before the path is read. Closing it again in finally
                        // is harmless.
                        stream.close()
                        val path = CpuInfo.getPath(activity, uri)
                        val message = handler.obtainMessage()
                        // 200 carries the saved path, and 400 signals any failure.
                        message.what = 200
                        message.obj = path
                        handler.sendMessage(message)
                    } else {
                        handler.sendEmptyMessage(400)
                    }
                } catch (e: Exception) {
                    handler.sendEmptyMessage(400)
                    e.printStackTrace()
                } finally {
                    if (stream != null) {
                        try {
                            stream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            4 -> {
                val task = firstArg as DownloadTask
                val downloader = target as Downloader
                val handler = downloader.handler
                try {
                    // The index is advanced before the lookup, so it must start one below the
                    // first item to be processed.
                    downloader.index++
                    handler.sendMessage(handler.obtainMessage(1))
                    val context = secondArg as Context
                    // An already local copy is reused only if it still exists on disk. Otherwise
                    // the file is loaded again.
                    val file = if (task.media.isCompressed && !TextUtils.isEmpty(task.media.compressPath)) {
                        if (File(task.media.compressPath).exists()) File(task.media.compressPath) else downloader.loadFile(context, task)
                    } else if (CpuInfo.isVideo(task.media.mimeType)) {
                        File(task.path)
                    } else {
                        downloader.loadFile(context, task)
                    }
                    val mediaList = downloader.mediaList
                    if (mediaList != null && mediaList.size > 0) {
                        val media = mediaList[downloader.index]
                        val isHttp = CpuInfo.isHttp(file.absolutePath)
                        val isVideo = CpuInfo.isVideo(media.mimeType)
                        // Only non-HTTP, non-video files keep a local path. All others get an
                        // empty path.
                        media.isCompressed = !isHttp && !isVideo
                        media.compressPath = if (!isHttp && !isVideo) file.absolutePath else ""
                        // Message 0 with the whole list is sent only after the last item has been
                        // processed.
                        if (downloader.index == mediaList.size - 1) {
                            handler.sendMessage(handler.obtainMessage(0, mediaList))
                        }
                        return
                    }
                    // An empty or null media list is reported like an I/O failure, as message 2.
                    handler.sendMessage(handler.obtainMessage(2, IOException()))
                } catch (e: IOException) {
                    handler.sendMessage(handler.obtainMessage(2, e))
                }
            }
            5 -> {//加载Draw信息流广告
                val activity = target as Activity
                val controller = firstArg as SplashController
                val container = secondArg as FrameLayout
                // Requests one ad sized to the screen width, with a height of 0. The video option
                // asks for muted autoplay.
                val slot = AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID")
                    .setImageAcceptedSize(UIUtil.getScreenWidth(activity), 0).setAdCount(1)
                    .setMediationAdSlot(
                        MediationAdSlot.Builder()
                            .setExtraObject(
                                "key_gdt_video_option",
                                VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(1).build()
                            ).build()
                    )
                    .build()
                TTAdSdk.getAdManager().createAdNative(activity).loadDrawFeedAd(slot, DrawAdListener(controller, container))
            }
            6 -> {
                AdRepositoryUtils.queryByIds(
                    firstArg as ArrayList<Long>,
                    secondArg as DramaCallback
                )
            }
            7 -> {//登录
                val config = target as AppConfig
                val params = firstArg as String
                val callback = secondArg as MainActivityCallback
                // Login is attempted only when there is no service or it is not logged in.
                // Otherwise nothing happens.
                if (DJXSdk.service() == null || !DJXSdk.service().isLogin) {
                    val dispatcher = AdEventDispatcher(config, callback)
                    // If the SDK did not start, a failed login is reported instead of attempting
                    // one.
                    if (!DJXSdk.isStartSuccess()) {
                        dispatcher.onLoginResult(false)
                    } else {
                        DJXSdk.service().login(params, LoginListener(dispatcher))
                    }
                }
            }
            else -> {
                val container = secondArg as View
                val imageUrl = firstArg as String
                val imageView = target as RoundedImageView
                Glide.with(container.context).load(imageUrl).placeholder(2131624119)
                    .apply(RequestOptions.bitmapTransform(CenterCrop())).into(imageView)
            }
        }
    }

    companion object {
        /** The query callback of Room's query-logging database, which Room keeps private. */
        private fun queryCallbackOf(database: Any?): RoomDatabase.QueryCallback =
            database!!.javaClass.getDeclaredField("queryCallback").apply { isAccessible = true }
                .get(database) as RoomDatabase.QueryCallback
    }
}
