/*
 * Starts third-party login flows and holds small helpers around them. loginAlipay builds a one-off
 * AlipayAuthTask and rejects overlapping or too-frequent calls. It then generates a 32-character
 * nonce and stores the task's callback in the shared AlipayAuthTask.pending map under that nonce.
 * Finally it either deep-links into an installed Alipay client with version code 122 or higher, or
 * falls back to H5OpenAuthActivity with a landing-page URL. The companion exposes a lazily created
 * shared instance, a WeChat SendAuth launcher, a dotted-version comparison against a fixed
 * version, and a UTF-8 URL encoder.
 */
package ads

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import authcache.AuthCallback
import app.registry.CacheRegistry
import authconfig.AlipayClientConfig
import com.alipay.sdk.auth.H5OpenAuthActivity
import com.kq.bjmfdj.ui.main.MainActivity
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import common.AuthRunnable
import app.promo.DeviceIdService
import enums.AlipayAuthTask
import org.json.JSONException
import pkginfo.PackageEntry
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.UUID

class AuthHelper(){

    var client: DeviceIdService? = null

    /**
     * isDirectLogin and callback only reach ShareResultHandler, which becomes the task's callback;
     * the method returns nothing and reports early failures by posting AuthRunnable messages on
     * the task's handler.
     */
    fun loginAlipay(activity: MainActivity, isDirectLogin: Boolean, callback: RewardCallback?) {
        val params = HashMap<String, String>()
        val appId = "YOUR_ALIPAY_APP_ID"
        val apiUrl = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=$appId&scope=auth_user&state=init"
        params["url"] = apiUrl
        // The handler gets the activity through a WeakReference, so a callback parked in pending
        // does not by itself hold a strong reference to it.
        val weakActivity = WeakReference(activity)
        val task = AlipayAuthTask(activity)
        val callbackHandler = ShareResultHandler(weakActivity, isDirectLogin, callback, this)
        // A separate AuthCallback instance, registered in CacheRegistry only on the H5 fallback
        // path below.
        val callbackalipyinfo= AuthCallback()
        task.callback = callbackHandler

        // 禁重保护：同时只能有一个在执行的AuthTask
        if (task.executing) {
            task.handler.post(AuthRunnable("该 OpenAuthTask 已在执行", 4000, 1, task))
            return
        }
        // 正在执行中
        task.executing = true

        // 屏蔽短时间内的快速重复调用
        val currentTime = SystemClock.elapsedRealtime()
        // lastAuthTime lives in the companion and is shared by every task, so a call within 3000
        // ms of the last accepted one is refused; e.g. a call at 10000 ms after one at 8500 ms
        // gives 1500 and returns. The timestamp is updated only after this check passes.
        val duration = currentTime - AlipayAuthTask.lastAuthTime
        if (duration <= 3000) {
            task.handler.post(AuthRunnable("3s 内重复授权", 5000, 1, task))
            return
        }

        AlipayAuthTask.lastAuthTime = currentTime

        // 生成随机字符串nextRequestString
        val random = SecureRandom()
        // 查看大小写字符和整数
        val sb = StringBuilder()
        // Each of the 32 characters picks one of three classes with equal chance: 0 adds ASCII
        // 65..90 (A-Z), 1 adds 97..122 (a-z), 2 appends a digit 0..9; e.g. rand=0 with
        // nextInt(26)=2 appends 'C'.
        for (i in 0 until 32) {
            val rand = random.nextInt(3)
            when (rand) {
                0 -> {
                    val temp = random.nextInt(26) + 65
                    sb.append(temp.toChar())
                }
                1 -> {
                    val aa = random.nextInt(26) + 97
                    sb.append(aa.toChar())
                }
                2 -> sb.append(random.nextInt(10))
            }
        }
        val nextRequestString = sb.toString()

        // 控制pending的集合大小
        val pending = AlipayAuthTask.pending
        // Once more than two callbacks are waiting, all of them are dropped, so after the
        // insertion that follows the map holds at most three entries.
        if (pending.size > 2) {
            pending.clear()
        }

        // 这里使用副本，不要对原来的集合直接修改
        val copy = HashMap<String, String?>(params)
        // 默认需要设置
        copy["mqpPkgName"] = task.context.packageName
        copy["mqpScene"] = "sdk"
        copy["mqpScheme"] = "bjmfdjapp"

        // 查找已安装且签名有效、版本不低于73的支付宝客户端
        val context = task.context
        var payApp: PackageEntry? = null
        // Each non-null entry triggers a lookup of the same fixed Alipay package. The first lookup
        // that returns signatures, is not invalid and reports version code 73 or higher is kept. A
        // failed lookup is swallowed and yields no candidate.
        val clients = AlipayClientConfig.clients
        if (clients != null) {
            for (client in clients) {
                if (client == null) {
                    continue
                }
                var info: PackageInfo? = null
                try {
                    info = context.packageManager.getPackageInfo("com.eg.android.AlipayGphone", 192)
                } catch (ignored: Throwable) {
                }
                val signatures = info?.signatures
                val candidate = if (info != null && signatures != null && signatures.size > 0) {
                    PackageEntry(10, info)
                } else {
                    null
                }
                if (candidate != null && !candidate.isInvalid() && (candidate.value as PackageInfo).versionCode >= 73) {
                    payApp = candidate
                    break
                }
            }
        }

        // Only a client with version code of at least 122 takes the deep-link path; an older
        // client, or none, falls through to the H5 page below.
        if (payApp != null && !payApp.isInvalid()) {
            val version = (payApp.value as PackageInfo).versionCode
            if (version >= 73 && version >= 122) {
                val orderStr: String
                try {
                    // An encoding failure here ends the flow with a message instead of falling
                    // back to H5.
                    orderStr = AlipayAuthTask.encodeParams(copy)
                } catch (e: Throwable) {
                    task.handler.post(AuthRunnable("业务参数错误", 4000, 1, task))
                    return
                }

                var protocolStr : String?=null
                try {
                    // The payload combines the timestamp, the nonce and the encoded params; a
                    // JSONException leaves it null, which the empty check below reports as a
                    // parameter error.
                    protocolStr = task.buildAuthPayload(currentTime, nextRequestString, orderStr)
                } catch (e: JSONException) {
                }

                // 构造protocol的参数错误
                if (TextUtils.isEmpty(protocolStr)) {
                    task.handler.post(AuthRunnable("参数错误", 4000, 1, task))
                    return
                }

                // 暂存callback
                pending[nextRequestString] = task.callback
                val uri = Uri.Builder()
                    .scheme("alipays")
                    .authority("platformapi")
                    .path("startapp")
                    .appendQueryParameter("appId", "20001129")
                    .appendQueryParameter("payload", protocolStr)
                    .build()
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // NEW_TASK is needed if task.context is not an Activity; setPackage pins the
                // intent to the client found above.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setPackage((payApp.value as PackageInfo).packageName)
                try {
                    task.context.startActivity(intent)
                } catch (ignored: Throwable) {
                }
                return
            }
        }
        // 暂存callback
        pending[nextRequestString] = task.callback
        // On this path the nonce also travels inside the params as mqpNotifyName and the scene
        // becomes landing; unlike the deep-link path, an encoding failure here is not caught and
        // propagates to the caller.
        copy["mqpNotifyName"] = nextRequestString
        copy["mqpScene"] = "landing"
        val base = AlipayAuthTask.encodeParams(copy)
        val intent = Intent(task.context, H5OpenAuthActivity::class.java)
        intent.putExtra("url", "https://render.alipay.com/p/s/i?scheme=" + Uri.encode(base))
        val uuid = UUID.randomUUID()
        // The random UUID is stored with callbackalipyinfo in CacheRegistry.entries and passed as
        // an extra, so a reader of that extra can look the callback up.
        CacheRegistry.entries.put(uuid, callbackalipyinfo)
        intent.putExtra("i_uuid_b_c", uuid)

        task.context.startActivity(intent)
    }

    companion object {

        /**
         * Created on first access; the factory result is cast, so a factory returning another type
         * throws ClassCastException at that point.
         */
        val INSTANCE: Lazy<AuthHelper> = lazy { ObjectFactory.configFactory() as AuthHelper }

        @JvmStatic
        fun loginWeChat(activity: FragmentActivity, callback: RewardCallback) {
             try {
                 activity.packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES)
             } catch (e: PackageManager.NameNotFoundException) {
                 callback.accept(true)
                 return
             }
             val api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true)
             api?.registerApp("YOUR_WECHAT_APP_ID")
             val req = SendAuth.Req()
             req.scope = "snsapi_userinfo"
             req.state = "wechat_sdk_demo"
             api?.sendReq(req)
        }



        @JvmStatic
        fun compareVersion(version1: String): Int {
            val version2 = "8.0.44"
            if (version1 == version2) {
                return 0
            }
            Log.e("compareVersion", "version1==$version1")
            Log.e("compareVersion", "version2==$version2")

// 注意此处为正则匹配，不能用"."；
            val versionArr1 = version1.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
            val versionArr2 = version2.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
            Log.e("compareVersion", "version1Array==" + versionArr1.size)
            Log.e("compareVersion", "version2Array==" + versionArr2.size)

//位数不足则补零
            val minLen = Math.min(versionArr1.size, versionArr2.size)
            var diff = 0
            Log.e("compareVersion", "verTag2=2222=" + versionArr1[0])
            for (i in 0 until minLen) {
                diff = Integer.valueOf(versionArr1[i]) - Integer.valueOf(versionArr2[i])
                if (diff != 0) {
                    break
                }
            }
            if (diff != 0) {
                return if (diff > 0) {
                    1
                } else -1
            } else {
                for (i in minLen until versionArr1.size) {
                    if (Integer.valueOf(versionArr1[i]) > 0) {
                        return 1
                    }
                }
                for (i in minLen until versionArr2.size) {
                    if (Integer.valueOf(versionArr2[i]) > 0) {
                        return -1
                    }
                }
            }
            return 0
        }


        @JvmStatic
        fun urlEncode(str: String): String {
            // Form-encodes with UTF-8, so spaces become +; on any exception the input is returned
            // unchanged.
            return try {
                URLEncoder.encode(str, "UTF-8")
            } catch (e: Exception) {
                e.printStackTrace()
                str
            }
        }

    }
}
