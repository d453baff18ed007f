/*
 * Sends update-check requests and handles the server's replies for the update flow. reportUpdate
 * posts the channel id, app version and remind history to serverUrl plus isUpgradePath, and passes
 * the reply to s_2. The Callback methods of this class handle the install report posted by
 * InstallCallback and log whether the returned code is 1. Both directions follow one rule on
 * UpgradeManager: while isInstalling is set and the server is not one fixed plain-HTTP address,
 * bodies are encrypted and replies decrypted with signatureHash. updater must be assigned before
 * either path runs.
 */
package app.update

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import ads.ChannelConfig
import app.callback.TextBuilderUtils
import app.crypto.SdkUtils
import com.bumptech.glide.manager.s_2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import app.storage.KeyValueStore
import util.NetworkUtils

/**
 * 更新通知确认回调
 */
class UpdateCallback : Callback {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * InstallCallback sets it right after construction, and callers of getInstance must set it
     * themselves.
     */
    lateinit var updater: UpgradeManager

    /**
     * 单例模式创建数据上传工具类
     */
    companion object {
        private var instance: UpdateCallback? = null

        /**
         * Builds the shared instance on the first call and returns that same object on every later
         * call.
         */
        @JvmStatic
        fun getInstance(): UpdateCallback {
            if (instance == null) {
                instance = UpdateCallback()
            }
            return instance!!
        }
    }


    /**
     * 检测更新及上报
     */
    fun reportUpdate(activity: FragmentActivity, reminded: Boolean) {
        val channelCid = ChannelConfig.channelId
        val mPackagesInfo: PackageInfo?
        mPackagesInfo = try {
            activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_CONFIGURATIONS)
        } catch (e: Exception) {
            Log.i("upd", "读取app版本号时出错")
            null
        }
        val versionName = mPackagesInfo!!.versionName
        try {
            if (NetworkUtils.isNetworkAvailable()) {
                // Storing the channel id here is what lets InstallCallback later send it as cid in
                // the install report.
                updater.lastMessage = channelCid
                val interceptor = ApiInterceptor(0)
                val trustManager = MinuteCallback()
                val sslContext = SSLContext.getInstance("TLS")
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
                jsonObject.put("cid", updater.lastMessage)
                jsonObject.put("v", versionName)
                // With reminded true the remind history is sent as zeros; otherwise the last
                // remind timestamp and count come from stored preferences, e.g. a stored count of
                // 3 gives "times":3.
                if (reminded) {
                    jsonObject.put("lasttime", 0)
                    jsonObject.put("times", 0)
                } else {
                    val preRemindTimestamp = KeyValueStore.getInstance("").prefs.getLong("preRemindTimestamp", 0)
                    jsonObject.put("lasttime", preRemindTimestamp)
                    val preRemindTimes = KeyValueStore.getInstance("").prefs.getInt("preRemindTimes", 0)
                    jsonObject.put("times", preRemindTimes)
                }
                Log.i("upd", "jsonObject.toString() = $jsonObject")
                if (jsonObject.toString().isEmpty()) {
                    Log.i("upd", "json没有数据")
                } else {
                    var requestStr = jsonObject.toString()
                    // Same encryption test as in InstallCallback and onResponse; the encrypted
                    // string is logged only on this branch.
                    if (updater.isInstalling &&
                            !TextUtils.equals(updater.serverUrl, "http://update.example:8190")) {
                        requestStr = SdkUtils.encryptString(jsonObject.toString(), updater.signatureHash)!!
                        Log.i("upd", "requestStr = $requestStr")
                    }

                    val body = requestStr.toRequestBody(mediaType)
                    // serverUrl and isUpgradePath are joined directly, with no separator added.
                    val request =
                        Request.Builder().url(updater.serverUrl + updater.isUpgradePath).post(body).build()
                    //创建Call对象
                    val call = client.newCall(request)
                    // The check reply goes to s_2, built from the manager, the reminded flag and
                    // the activity, not to this object.
                    val callback = s_2(updater, reminded, activity)
                    //加入队列，异步操作
                    call.enqueue(callback)
                }
            }
        } catch (e: Exception) {
            // Any failure while building or enqueueing the request is only logged, so the caller
            // never sees an exception from this block.
            TextBuilderUtils.logInfo("接口访问异常 ignored: ", e.message, "upd")
        }
    }

    /**
     * A network failure is only logged, and the call is then cancelled.
     */
    override fun onFailure(call: Call, e: IOException) {
        Log.i("upd", "onFailure msg: " + e.message)
        // 处理网络访问失败的情况
        call.cancel()

    }

    /**
     * The body can be read only once, so it is taken as a string a single time; a non-successful
     * status only logs the response message.
     */
    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            if (response.body != null) {
                val sLine = response.body?.string()
                TextBuilderUtils.logInfo("response.body = ", sLine, "upd")
                try {
                    var data: String? = sLine
                    // The reply is decrypted under the same condition used to encrypt the request;
                    // otherwise the raw text is parsed as JSON.
                    if (updater.isInstalling &&
                            !TextUtils.equals(updater.serverUrl, "http://update.example:8190")) {
                        data = SdkUtils.decryptString(sLine!!, updater.signatureHash)
                    }

                    Log.i("upd", "data = $data")
                    val jsonObject = if (data != null) JSONObject(data) else null
                    // getInt and getJSONObject throw when "code" or "data" is missing or has the
                    // wrong type, and the catch below only logs that. Only code 1 counts as
                    // success, e.g. {"code":0,"data":{}} logs a failure.
                    val code = jsonObject?.getInt("code")
                    jsonObject?.getJSONObject("data")
                    if (code == null || code != 1) {
                        Log.i("upd", "上报失败")
                    } else {
                        Log.i("upd", "上报成功")
                    }
                } catch (e: Exception) {
                    TextBuilderUtils.logInfo("catch  e.message(): ", e.message, "upd")
                }
            }
        } else {
            TextBuilderUtils.logInfo(" response.message(): ", response.message, "upd")
        }
        // The call is cancelled on every path once the response has been handled.
        call.cancel()


    }
}
