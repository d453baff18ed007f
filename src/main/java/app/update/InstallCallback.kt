/*
 * Handles the user's answer to an install prompt for a downloaded update package. On yes, it
 * builds a view intent for the APK through the app's FileProvider authority and starts it. It then
 * posts an install report to the update server and hands the reply to an UpdateCallback bound to
 * the same UpgradeManager. On no, it deletes the APK file and drops the matching download from the
 * fetch queue. It then replaces the manager's errorDialog with a new MessageDialog whose buttons
 * are handled by an UpdateDialogListener of type 0.
 */
package app.update

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import app.callback.TextBuilderUtils
import app.crypto.SdkUtils
import app.dialog.MessageDialog
import com.tonyodev.fetch2.database.DownloadInfo
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import files.FileHasher
import util.FileUtils
import app.storage.KeyValueStore
import util.NetworkUtils
import util.ResourceHelper

/**
 * 安装确认回调
 */
class InstallCallback(private val path: String, private val updater: UpgradeManager, private val activity: FragmentActivity) : (Boolean) -> Unit {

    /**
     * The class is itself the (Boolean) -> Unit function, so isInstall is the user's choice; path,
     * manager and activity are fixed at construction.
     */
    override fun invoke(isInstall: Boolean) {
        if (isInstall) {
            // An empty path gives a null file, so the run block yields no intent and nothing is
            // launched, but the install report below is still attempted.
            val file: File? = if (FileUtils.isEmpty(path)) null else File(path)

            // Each return@run null leaves the block with no intent; only a FileProvider URI that
            // is found produces one.
            val installingIntent: Intent? = run {
                if (file != null) {
                    if (!file.exists()) {
                        val absolutePath = file.absolutePath
                        val apkFile: File? = if (FileUtils.isEmpty(absolutePath)) null else File(absolutePath)
                        if (apkFile == null) {
                            return@run null
                        }
                        // When the path is not a file on disk, Android Q and later get one more
                        // try: the path is parsed as a URI and opened read-only through the
                        // content resolver. On older versions, or if opening fails or returns
                        // null, no intent is made.
                        if (!apkFile.exists()) {
                            // 适配Android Q
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                                return@run null
                            }
                            val descriptor = try {
                                val uri = Uri.parse(absolutePath)
                                ResourceHelper.getApp().contentResolver.openAssetFileDescriptor(uri, "r")
                                    ?: return@run null
                            } catch (e: FileNotFoundException) {
                                return@run null
                            }

                            // The descriptor only proves the content can be opened, so it is
                            // closed at once and a close error is ignored.
                            try {
                                descriptor.close()
                            } catch (e: IOException) {
                            }
                        }
                    }
                    // The authority is the package name plus a fixed suffix and must match a
                    // provider declared under that name; the URI is still built from the original
                    // file object even when the check above passed through the content resolver.
                    val uriForFile =
                        FileProvider.getUriForFile(
                            ResourceHelper.getApp(),
                            ResourceHelper.getApp().packageName + ".utilcode.fileprovider",
                            file
                        )
                    if (uriForFile != null) {
                        val intent = Intent("android.intent.action.VIEW")
                        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive")
                        intent.flags = 1
                        return@run intent.addFlags(268435456)
                    }
                }
                null
            }

            // The intent is started from the application context rather than the activity.
            if (installingIntent != null) {
                ResourceHelper.getApp().startActivity(installingIntent)
            }
            // 上报安装
            try {
                // Without a network the report is skipped, and any exception while building or
                // sending it is only logged, so the install step does not depend on it.
                if (NetworkUtils.isNetworkAvailable()) {
                    val interceptor = ApiInterceptor(1)
                    val trustManager = MinuteCallback()
                    val sslContext = SSLContext.getInstance("TLS")
                    // MinuteCallback is the only trust manager in the TLS context, and the same
                    // object goes to OkHttp together with the socket factory, so both use one
                    // trust decision.
                    sslContext.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
                    val sslSocketFactory = sslContext.socketFactory
                    val client = OkHttpClient
                        .Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .writeTimeout(15, TimeUnit.SECONDS)
                        .addInterceptor(interceptor)
                        .sslSocketFactory(sslSocketFactory, trustManager)
                        .build()
                    val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
                    val jsonObject = JSONObject()
                    // cid is the lastMessage that UpdateCallback.reportUpdate set to the channel
                    // id, and v is the stored preRemindVersion, or an empty string when none is
                    // stored.
                    jsonObject.put("cid", updater.lastMessage)
                    val preRemindVersion = KeyValueStore.getInstance("").prefs.getString("preRemindVersion", "")
                    jsonObject.put("v", preRemindVersion)
                    Log.i("upd", "jsonObject.toString() = $jsonObject")
                    if (jsonObject.toString().isEmpty()) {
                        Log.i("upd", "json没有数据")
                    } else {
                        var requestStr = jsonObject.toString()
                        // The body is encrypted with signatureHash only while isInstalling is set
                        // and serverUrl differs from one fixed plain-HTTP address;
                        // UpdateCallback.onResponse decrypts the reply under the same test, so the
                        // two checks must change together.
                        if (updater.isInstalling &&
                            !TextUtils.equals(updater.serverUrl, "http://update.example:8190")) {
                            requestStr = SdkUtils.encryptString(jsonObject.toString(), updater.signatureHash)!!
                        }
                        Log.i("upd", "requestStr = $requestStr")
                        val body = requestStr.toRequestBody(mediaType)
                        // serverUrl and installReportPath are joined with no separator added, so
                        // one of them must supply the slash.
                        val request = Request.Builder().url(updater.serverUrl + updater.installReportPath).post(body).build()
                        //创建Call对象
                        val call = client.newCall(request)
                        // updater is assigned before enqueueing because onResponse reads it; the
                        // reply arrives on an OkHttp thread.
                        val callback = UpdateCallback()
                        callback.updater = updater
                        //加入队列，异步操作
                        call.enqueue(callback)
                    }
                }
            } catch (e: Exception) {
                TextBuilderUtils.logInfo("接口访问异常 ignored: ", e.message, "upd")
            }
        } else {
            // 安装取消, 删除APK, 取消DownloadInfo
            FileHasher.delete(File(path))
            // The stored download is cast to DownloadInfo and its id removed from fetch; a null
            // download or a null fetch skips this step.
            updater.updateDownload?.let { mDownload ->
                updater.fetch?.delete((mDownload as DownloadInfo).id)
            }

            // Any earlier errorDialog is dismissed first so only one is showing; with type 0 the
            // listener's negative button restarts the download with delta off.
            updater.errorDialog?.dismiss()
            val dialog = MessageDialog(activity, 0)
            updater.errorDialog = dialog
            dialog.p = UpdateDialogListener(updater, activity, 0)
            updater.errorDialog?.show()
        }
    }
}
