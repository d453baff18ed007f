/*
 * Static helpers for a logging and crash-reporting layer and for app screens: status bar
 * appearance, a short note sound, starting a play activity, posting log batches with server-driven
 * throttling, moving URL queries into an encoded parameter, native dumps into crash log files, and
 * small JSON, string and arithmetic utilities. Shared state lives in companion fields: the cached
 * signature string i, the server time snapshot f_3, and the sound pool c_3 with its sample id d_3.
 * A log send builds headers with g and tries each host in turn. It records server time through l,
 * then copies backoff, frequency, interval and blocklist settings into the SendState. e is the
 * plain HTTP POST used by q and throws HttpStatusException for non-200 codes. b, i and y write
 * files under AppUtils' common log location.
 */
package com.bumptech.glide

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.media.SoundPool
import android.net.Uri
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.apm.applog.AppLog
import com.apm.insight.nativecrash.NativeImpl
import com.kq.bjmfdj.gnsdk.GnDJPlayActivity
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.Closeable
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.Locale
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream
import app.callback.CallbackHolder
import app.common.AppViewModel
import app.crypto.SdkUtils
import com.kq.bjmfdj.R
import util.SoundPlayer
import util.TimeUtils
import app.crash.util.AppUtils
import m.EventRecord
import o.SendState
import kotlin.time.DurationUnit as UnitInfo
import kotlin.time.toTimeUnit
import app.callback.HttpStatusException
import device.CpuInfo
import logging.Logger
import u9.FileSaver
import app.tasks.TaskConfig
import ads.AppConfig
import ads.PlayGuard
import z1.ActivityProvider
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

abstract class c {
    companion object {
        @JvmField
        val b_3: CallbackHolder = CallbackHolder(0)
        @JvmField
        var a: Boolean = false
        @JvmField
        var f_3: JSONObject? = null
        @JvmField
        var i: String? = ""
        @JvmField
        var j: String? = null
        @JvmField
        val e_3 = arrayOf("GET", "POST")
        @JvmField
        val g_3 = arrayOf("aid", "app_version", "tt_data", "device_id")
        @JvmField
        val h_3 = arrayOf("aid", "version_code", "ab_version", "iid", "device_platform")

        @JvmField
        var d_3: Int = 0
        @JvmField
        var c_3: SoundPool? = null

        @JvmStatic
        fun B(context: Context, isReady: Boolean) {
            if (c_3 == null) {
                c_3 = SoundPool(1, 4, 0).also {
                    d_3 = it.load(context, R.raw.video_note, 1)
                }
            }

            Handler().postDelayed(
                SoundPlayer(isReady),
                20L
            )
        }

        @JvmStatic
        fun A(activity: AppCompatActivity) {
            val decor = activity.window.decorView
            decor.systemUiVisibility = 1280
        }

        @JvmStatic
        fun C(
            activity: AppCompatActivity,
            isDarkMode: Boolean,
            isEnabled: Boolean
        ) {
            try {
                if (isDarkMode) {
                    if (isEnabled) {
                        activity.window.decorView.systemUiVisibility = 9472
                    } else {
                        activity.window.decorView.systemUiVisibility = 1280
                    }
                } else {
                    if (isEnabled) {
                        activity.window.decorView.systemUiVisibility = 8192
                    } else {
                        activity.window.decorView.systemUiVisibility = 0
                    }
                }
            } catch (e1: Exception) {
            }
        }

        // Cached ROM style: 1 uses the MIUI extra flags, 2 the Meizu flags, 3 the standard system UI flags
        @JvmStatic
        fun D(
            activity: AppCompatActivity,
            isHighVersion: Boolean,
            isStretchToStatusBar: Boolean
        ) {
            // The style is worked out once and cached in SdkUtils.flymeVersion, so later calls keep
            // it even if the MIUI or Flyme version would now give another answer. A null or
            // non-numeric MIUI version falls through to the Flyme test.
            val style = SdkUtils.flymeVersion ?: run {
                val romVersion = SdkUtils.miuiUiVersionCode
                // Example: a SdkUtils.miuiUiVersionCode of "9" parses to 9, giving style 1. A
                // value such as "V12" fails toIntOrNull, so SdkUtils.getFlymeVersion decides
                // between 2 and 3.
                val result = if (romVersion?.toIntOrNull()?.let { it >= 4 } == true) {
                    1
                } else if (SdkUtils.getFlymeVersion() >= 4) {
                    2
                } else {
                    3
                }
                SdkUtils.flymeVersion = result
                result
            }

            when (style) {
                1 -> {
                    val romString = SdkUtils.miuiUiVersionCode
                    // The version is read again because a cached style skips detection. A null,
                    // empty or non-numeric value counts as 0 and so takes the reflection branch.
                    val romVersion = if (TextUtils.isEmpty(romString)) 0 else romString!!.toIntOrNull() ?: 0
                    // Version 7 and above uses only the standard flags from C.
                    if (romVersion >= 7) {
                        C(activity, isHighVersion, isStretchToStatusBar)
                    } else {
                        A(activity)
                        val windowClass = activity.window.javaClass
                        try {
                            // The LayoutParams class and its constant are looked up by reflection.
                            // On a device without them the catch falls back to C.
                            val paramsClass = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                            val flagConstant = paramsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(paramsClass)
                            val method = windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE)
                            // The constant is always passed as the second argument.
                            // isStretchToStatusBar picks the first argument: either the constant
                            // or 0.
                            val flags = if (isStretchToStatusBar) flagConstant else 0
                            method.invoke(activity.window, flags, flagConstant)
                        } catch (e1: Exception) {
                            C(activity, isHighVersion, isStretchToStatusBar)
                        }
                    }
                }
                2 -> {
                    A(activity)
                    try {
                        val layoutParams = activity.window.attributes
                        // getDeclaredField also finds non-public fields, and setAccessible lets
                        // the reads and writes below reach them. A device lacking either field
                        // throws into the fallback.
                        val meizuFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                        val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                        meizuFlag.isAccessible = true
                        meizuFlags.isAccessible = true
                        val flagValue = meizuFlag.getInt(null)
                        val flags = meizuFlags.getInt(layoutParams)
                        // Only that flag's bit changes and the other bits of the field are kept.
                        // Example: flags 0b0100 with flagValue 0b0001 becomes 0b0101 when set, or
                        // stays 0b0100 when cleared.
                        if (isStretchToStatusBar) {
                            meizuFlags.setInt(layoutParams, flags or flagValue)
                        } else {
                            meizuFlags.setInt(layoutParams, flags and flagValue.inv())
                        }
                        // The changed attributes object has to be assigned back for the window to
                        // apply it.
                        activity.window.attributes = layoutParams
                        // From Flyme 7 upward the standard flags are applied as well as the vendor
                        // field, not instead of it.
                        if (SdkUtils.getFlymeVersion() >= 7) {
                            C(activity, isHighVersion, isStretchToStatusBar)
                        }
                    } catch (e1: Exception) {
                        C(activity, isHighVersion, isStretchToStatusBar)
                    }
                }
                3 -> {
                    C(activity, isHighVersion, isStretchToStatusBar)
                }
            }
        }

        @JvmStatic
        fun E(context: Context, flag: Long) {
            if (flag == 0L) {
                return
            }
            // The value read here is discarded. The access only runs whatever initialisation
            // reading it triggers, before PlayGuard is asked.
            AppConfig.lazyInstance
            if (!PlayGuard.canPlay()) {
                return
            }
            val intent = Intent(context, GnDJPlayActivity::class.java)
            // toInt keeps only the low 32 bits, so 4294967297L arrives as 1.
            intent.putExtra("DJFlag_id", flag.toInt())
            ActivityProvider.startActivity(intent)
        }

        @JvmStatic
        fun a(
            hosts: Array<String>,
            data: ByteArray?,
            monitor: SendState
        ): Int {
            var statusCode: Int
            val headers = g()
            // The token and aid are added to the content-type headers that g built.
            headers["x-auth-token"] = monitor.initConfig.getToken()

            val config = monitor.initConfig
            val aid = config.getAid()
            headers["aid"] = aid

            // Starts at 102. That value survives when hosts is empty, or when every host only
            // gives empty bodies or non-HTTP errors.
            statusCode = 102
            var responseJson: JSONObject? = null

            for (host in hosts) {
                try {
                    val response = AppLog.getNetClient().a(host, headers, data)
                    val body = response.body
                    // A non-200 response or a null body gives null, and statusCode stays as it was
                    // for this host.
                    val json = if (response.statusCode == 200 && body != null) {
                        String(body)
                    } else null

                    if (!json.isNullOrEmpty()) {
                        // A body that is not valid JSON throws here and is logged by the generic
                        // catch. responseJson then keeps its earlier value.
                        responseJson = JSONObject(json)
                        // Any non-empty JSON reply refreshes the server time snapshot, whether or
                        // not it is a success.
                        l(responseJson)
                        // A reply without magic_tag ss_app_log gives 102. With the tag but a
                        // message other than success, it gives 101 and the loop tries the next
                        // host.
                        if ("ss_app_log" == responseJson.optString("magic_tag")) {
                            if ("success" == responseJson.optString("message")) {
                                statusCode = 200
                                break
                            }
                            statusCode = 101
                        } else {
                            statusCode = 102
                        }
                    }
                } catch (e1: Exception) {
                    if (e1 is HttpStatusException) {
                        val congestionControlEnabled = config.isCongestionControlEnable()
                        val code = e1.statusCode
                        statusCode = code
                        // With congestion control on, a 5xx code such as 503 stops the loop and is
                        // returned at once. A 4xx code, or a 5xx with control off, moves on to the
                        // next host; the code is kept unless a later host overrides it.
                        if (congestionControlEnabled && code in 500..599) {
                            break
                        }
                    } else {
                        Logger.error(e1)
                    }
                }
            }

            // Uses the last parsed reply even when the status is not 200, so the settings in a 101
            // reply still apply.
            if (responseJson != null) {
                monitor.backoffRatio = responseJson.optInt("backoff_ratio", 0)
                // Ratios outside 0 to 10000, such as 12000 or -5, are reset to 0, which turns
                // backoff off.
                if (monitor.backoffRatio !in 0..10000) {
                    monitor.backoffRatio = 0
                }

                // The default frequency is 1 under backoff and 27 without it. Any value outside 1
                // to 27 falls back to that default, so ratio 500 with frequency 40 ends as 1.
                val defaultMaxFrequency = if (monitor.backoffRatio > 0) 1 else 27
                monitor.maxRequestFrequency = responseJson.optInt("max_request_frequency", defaultMaxFrequency)
                if (monitor.maxRequestFrequency !in 1..27) {
                    monitor.maxRequestFrequency = defaultMaxFrequency
                }

                // Opens a backoff window only when none is open, counting this send as the first.
                // A ratio of 0 closes the window. A positive ratio with a window already open
                // leaves the start time and count as they are.
                if (monitor.backoffRatio > 0 && monitor.backoffWindowStartTime == 0L) {
                    monitor.backoffWindowStartTime = System.currentTimeMillis()
                    monitor.backoffWindowSendCount = 1
                } else if (monitor.backoffRatio == 0) {
                    monitor.backoffWindowStartTime = 0L
                    monitor.backoffWindowSendCount = 0
                }

                val intervalSeconds = responseJson.optLong("batch_event_interval", 0L)
                // The server gives seconds and the monitor stores milliseconds, so 30 becomes
                // 30000. A missing key gives 0.
                monitor.eventIntervalFromLogResp = intervalSeconds * 1000L

                Logger.log(
                    "updateLogRespConfig mBackoffRatio: ${monitor.backoffRatio}, mMaxRequestFrequency: ${monitor.maxRequestFrequency}, mBackoffWindowStartTime: ${monitor.backoffWindowStartTime}, mBackoffWindowSendCount: ${monitor.backoffWindowSendCount}, mEventIntervalFromLogResp: ${monitor.eventIntervalFromLogResp}",
                    null
                )

                // Names are only added to the monitor's existing sets and nothing here clears
                // them. A reply without a blocklist therefore keeps earlier entries.
                val blocklist = responseJson.optJSONObject("blocklist")
                if (blocklist != null) {
                    val blocklistV1 = blocklist.optJSONArray("v1")
                    var size = blocklistV1?.length() ?: 0
                    val v1Set = HashSet<String>(size)
                    for (i in 0 until size) {
                        // optString with a null fallback, together with the isEmpty test, skips
                        // missing and empty entries.
                        val item = blocklistV1?.optString(i, null)
                        if (!TextUtils.isEmpty(item)) {
                            v1Set.add(item!!)
                        }
                    }

                    val blocklistV3 = blocklist.optJSONArray("v3")
                    val v3Size = blocklistV3?.length() ?: 0
                    val v3Set = HashSet<String>(v3Size)
                    for (i in 0 until v3Size) {
                        val item = blocklistV3?.optString(i, null)
                        if (!TextUtils.isEmpty(item)) {
                            v3Set.add(item!!)
                        }
                    }

                    monitor.blocklistV1.addAll(v1Set)
                    monitor.blocklistV3.addAll(v3Set)
                }
            }

            return statusCode
        }

        @JvmStatic
        fun b(lines: Int, priority: Int, dir: String?): File {
            var result = File(AppUtils.getCommonLogFile(com.apm.insight.g.a, dir.toString()), "logcat.txt")
            if (result.exists() && result.length() > 0L) {
                return result
            }
            result.parentFile.mkdirs()
            try {
                result.createNewFile()
            } catch (e1: IOException) {
            }
            // Line count and priority reach native code as decimal strings.
            NativeImpl.e(result.absolutePath, lines.toString(), priority.toString())
            return result
        }

        @JvmStatic
        fun c(context: Context): String? {
            try {
                if (!TextUtils.isEmpty(i)) {
                    return i
                }
                val pkgInfo = context.packageManager.getPackageInfo(context.packageName, 64)
                // signatures[0] throws when the array is null or empty, and the generic catch
                // turns that into null.
                val signature = pkgInfo.signatures[0]
                val sigBytes = signature.toByteArray()
                val md = MessageDigest.getInstance("SHA1")
                val digest = md.digest(sigBytes)
                val sb = StringBuffer()

                // Inside this loop the index shadows the cached field i. The assignment after the
                // loop targets the field.
                for (i in digest.indices) {
                    // Masking with 255 maps negative bytes into 0 to 255, so -1 becomes FF. Single
                    // digits get a leading 0, so every byte is two characters.
                    val hexStr = Integer.toHexString(255 and digest[i].toInt()).uppercase(Locale.US)
                    if (hexStr.length == 1) {
                        sb.append("0")
                    }
                    sb.append(hexStr).append(":")
                }

                val totalStr = sb.toString()
                // Drops the trailing colon. A 20-byte SHA1 digest gives 20 × 3 − 1 = 59
                // characters.
                i = totalStr.substring(0, totalStr.length - 1)
                return i
            } catch (e1: PackageManager.NameNotFoundException) {
                e1.printStackTrace()
                return null
            } catch (e1: Exception) {
                e1.printStackTrace()
                return null
            }
        }

        @JvmStatic
        fun d(url: String?): String? {
            if (TextUtils.isEmpty(url)) {
                return url
            }
            if (!AppLog.getEncryptAndCompress()) {
                return url
            }

            val uri = Uri.parse(url)
            val query = uri.query
            val paramList = ArrayList<android.util.Pair<String, String?>>()

            // Clear parameters follow g_3's order, not the URL's. Example: ?device_id=&aid=1&x=2
            // keeps only aid=1 in clear, while tt_info carries the full original query.
            for (i in 0..3) {
                val key = g_3[i]
                val value = uri.getQueryParameter(key)
                if (!TextUtils.isEmpty(value)) {
                    paramList.add(android.util.Pair(key, value))
                }
            }

            val builder = uri.buildUpon()
            // clearQuery removes every parameter. Those outside g_3 survive only inside tt_info.
            builder.clearQuery()

            for (pair in paramList) {
                builder.appendQueryParameter(pair!!.first, pair.second)
            }

            val queryBytes = d.z(query)
            val encoded = android.util.Base64.encode(queryBytes, 8)
            builder.appendQueryParameter("tt_info", String(encoded))

            return builder.build().toString()
        }

        @JvmStatic
        fun e(url: String, headerMap: HashMap<String, String>?, data: ByteArray?): String? {
            var result: String? = null
            var outputStream: DataOutputStream? = null
            var reader: BufferedReader? = null

            // Debug logging shows only header names, never their values, and the body length,
            // never its content.
            if (Logger.enabled) {
                Logger.log("http: $url", null)
                if (headerMap != null) {
                    for ((key, value) in headerMap) {
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            Logger.log("http headers key:$key", null)
                        }
                    }
                }
                if (data != null) {
                    Logger.log("http data length:${data.size}", null)
                }
            }

            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                // Defaults go on first. addRequestProperty then appends the caller's headers to
                // them.
                AppViewModel.applyDefaultHeaders(connection)
                connection.doOutput = true
                connection.requestMethod = e_3[1]

                if (headerMap != null && headerMap.isNotEmpty()) {
                    for ((key, value) in headerMap) {
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            connection.addRequestProperty(key, value)
                        }
                    }
                }

                // Set after the caller's headers, so it replaces any Accept-Encoding passed in
                // headerMap.
                connection.setRequestProperty("Accept-Encoding", "gzip")

                // For null or empty data nothing is written, and the request goes out without a
                // body.
                if (data != null && data.isNotEmpty()) {
                    outputStream = DataOutputStream(connection.outputStream)
                    outputStream!!.write(data)
                    outputStream!!.flush()
                    outputStream!!.close()
                }

                // Reading responseCode sends the request if it has not gone out yet.
                val statusCode = connection.responseCode
                if (statusCode != 200) {
                    val err = HttpStatusException(connection.responseMessage)
                    err.statusCode = statusCode
                    throw err
                }

                // A body of 10240 bytes or more is not read, and the result stays null. An unknown
                // length of -1 also passes this test.
                if (connection.contentLength < 10240) {
                    val `is` = connection.inputStream
                    reader = if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) {
                        BufferedReader(InputStreamReader(GZIPInputStream(`is`)))
                    } else {
                        BufferedReader(InputStreamReader(`is`))
                    }

                    // available() serves only as the builder's starting capacity.
                    val sb = StringBuilder(`is`.available())
                    var line: String?

                    while (true) {
                        line = reader.readLine()
                        if (line == null) {
                            break
                        }
                        // Each line is rejoined with \n. CRLF bodies therefore come back with LF,
                        // and a trailing newline is always added.
                        sb.append(line).append("\n")
                    }

                    // Kept as the raw text if it is not valid JSON
                    result = sb.toString()
                    val jsonObj = JSONObject(result)
                    val cookie = connection.getHeaderField("Set-Cookie")
                    // A missing Set-Cookie header puts null, which leaves the key absent rather
                    // than storing a null value.
                    jsonObj.put("Set-Cookie", cookie)
                    result = jsonObj.toString()
                } else {
                    Logger.error(null)
                }

                val authBlock = connection.getHeaderField("X-Auth-Block")
                if (!TextUtils.isEmpty(authBlock)) {
                    Logger.log("Http repose has X-Auth-Block : $authBlock", null)
                }
            } catch (e1: Throwable) {
                Logger.error(e1)
                if (e1 is HttpStatusException) {
                    throw e1
                }
            } finally {
                k(outputStream)
                k(reader)
            }

            return result
        }

        @JvmStatic
        fun f(key: String, jsonObject: JSONObject): ArrayList<String>? {
            try {
                val jsonArray = jsonObject.optJSONArray(key)
                if (jsonArray != null && jsonArray.length() > 0) {
                    val size = jsonArray.length()
                    val result = ArrayList<String>(size)
                    for (i in 0 until size) {
                        val item = jsonArray.getString(i)
                        if (!TextUtils.isEmpty(item)) {
                            result.add(item)
                        }
                    }
                    return result
                }
            } catch (e1: Exception) {
            }
            return null
        }

        @JvmStatic
        fun g(): HashMap<String, String> {
            val map = HashMap<String, String>(4)
            if (AppLog.getEncryptAndCompress()) {
                map["Content-Type"] = "application/octet-stream;tt-data=a"
                map["Content-Encoding"] = "gzip"
            } else {
                map["Content-Type"] = "application/json; charset=utf-8"
            }
            return map
        }

        @JvmStatic
        fun h(jsonObject: JSONObject?): JSONObject? {
            if (jsonObject == null) {
                return null
            }
            val copy = JSONObject()
            m(copy, jsonObject)
            try {
                val oaid = copy.optJSONObject("oaid")
                val id = oaid?.optString("id", null)
                if (!TextUtils.isEmpty(id)) {
                    copy.put("oaid", id)
                }
            } catch (e1: Exception) {
                Logger.error(e1)
            }
            return copy
        }

        @JvmStatic
        fun r(key: String, jsonObject: JSONObject): ArrayList<Pattern>? {
            try {
                val jsonArray = jsonObject.optJSONArray(key)
                if (jsonArray != null && jsonArray.length() > 0) {
                    val size = jsonArray.length()
                    val result = ArrayList<Pattern>(size)
                    for (i in 0 until size) {
                        val item = jsonArray.getString(i)
                        if (!TextUtils.isEmpty(item)) {
                            result.add(Pattern.compile(item))
                        }
                    }
                    return result
                }
            } catch (e1: Exception) {
            }
            return null
        }

        @JvmStatic
        fun s(input: String?): Boolean {
            val length = input?.length ?: 0
            if (length < 13 || length > 128) {
                return false
            }
            for (i in 0 until length) {
                val ch = input!![i]
                if ((ch !in '0'..'9') && (ch !in 'a'..'f') && (ch !in 'A'..'F') && ch != '-') {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun i() {
            try {
                val configManager = com.apm.insight.g.g
                b(
                    configManager.getLogcatDumpCount(),
                    configManager.getLogcatLevel(),
                    com.apm.insight.g.g()
                )

                if (!com.apm.insight.g.w) {
                    return
                }

                val mapsFile = File(AppUtils.getCommonLogDir(com.apm.insight.g.a), "maps.txt")
                // Unlike b, an existing file counts as done even when it is empty, so each of
                // these files is produced at most once.
                if (!mapsFile.exists()) {
                    mapsFile.parentFile.mkdirs()
                    try {
                        mapsFile.createNewFile()
                    } catch (e1: IOException) {
                    }
                    NativeImpl.u(mapsFile.absolutePath)
                }

                val fdsFile = File(AppUtils.getCommonLogDir(com.apm.insight.g.a), "fds.txt")
                if (!fdsFile.exists()) {
                    fdsFile.parentFile.mkdirs()
                    try {
                        fdsFile.createNewFile()
                    } catch (e1: IOException) {
                    }
                    NativeImpl.s(fdsFile.absolutePath)
                }

                val memInfoFile = File(AppUtils.getCommonLogDir(com.apm.insight.g.a), "meminfo.txt")
                if (!memInfoFile.exists()) {
                    memInfoFile.parentFile.mkdirs()
                    try {
                        memInfoFile.createNewFile()
                    } catch (e1: IOException) {
                    }
                    NativeImpl.q(memInfoFile.absolutePath)
                }

                val threadsFile = File(AppUtils.getCommonLogDir(com.apm.insight.g.a), "threads.txt")
                if (!threadsFile.exists()) {
                    threadsFile.parentFile.mkdirs()
                    try {
                        threadsFile.createNewFile()
                    } catch (e1: IOException) {
                    }
                    NativeImpl.v(threadsFile.absolutePath)
                }
            } catch (e1: Throwable) {
            }
        }

        @JvmStatic
        fun j(database: SQLiteDatabase?) {
            if (database != null) {
                try {
                    database.endTransaction()
                } catch (e1: Throwable) {
                    Logger.error(e1)
                }
            }
        }

        @JvmStatic
        fun k(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (e1: IOException) {
                }
            }
        }

        @JvmStatic
        fun l(data: JSONObject) {
            try {
                val serverTime = data.optLong("server_time")
                if (serverTime > 0L) {
                    val timeInfo = JSONObject()
                    timeInfo.put("server_time", serverTime)
                    timeInfo.put("local_time", System.currentTimeMillis() / 1000L)
                    f_3 = timeInfo
                }
            } catch (e1: Exception) {
            }
        }

        @JvmStatic
        fun m(target: JSONObject, source: JSONObject) {
            try {
                val iterator = source.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    target.put(key, source.opt(key))
                }
            } catch (e1: JSONException) {
                Logger.error(e1)
            }
        }

        @JvmStatic
        fun n(input: String?): Boolean {
            if (!TextUtils.isEmpty(input) &&
                !"unknown".equals(input, ignoreCase = true) &&
                !"Null".equals(input, ignoreCase = true)
            ) {
                var i = 0
                while (i < input!!.length) {
                    if (input[i] != '0') {
                        return true
                    }
                    i++
                }
                return false
            }
            return false
        }

        @JvmStatic
        fun o(a: String?, b: String?): Boolean {
            if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
                return true
            }
            return a != null && a == b
        }

        @JvmStatic
        fun p(list: List<*>?): Boolean {
            return list == null || list.isEmpty()
        }

        @JvmStatic
        fun q(record: EventRecord, eventObj: JSONObject?, configStr: String): Boolean {
            val payload = JSONObject()
            try {
                payload.put("header", record.config.getHeader())
                val events = JSONArray()
                if (eventObj != null) {
                    events.put(eventObj)
                }
                payload.put("event_v3", events)
            } catch (ignored: JSONException) {
            }

            val headers = g()
            headers["Cookie"] = configStr

            val keep = try {
                val response = e(
                    "https://databyterangers.com.cn/simulator/mobile/log",
                    headers,
                    d.z(payload.toString())
                )
                JSONObject(response).getJSONObject("data").getBoolean("keep")
            } catch (e: Exception) {
                return false
            }
            if (!keep) {
                AppLog.getInstance(record.config.getContext()).setRangersEventVerifyEnable(false, configStr)
            }
            return true
        }

        @JvmStatic
        fun t(a: Comparable<Any?>?, b: Comparable<Any?>?): Int {
            if (a === b) {
                return 0
            }
            if (a == null) {
                return -1
            }
            if (b == null) {
                return 1
            }
            return a.compareTo(b)
        }

        @JvmStatic
        fun u(value: Long, source: UnitInfo, target: UnitInfo): Long {
            return target.toTimeUnit().convert(value, source.toTimeUnit())
        }

        @JvmStatic
        fun v(context: Context, uriStr: String, fileName: String?, otherParameter: String): String {
            var filePath = ""
            try {
                var name = fileName ?: ""
                val ext = CpuInfo.getExtension(otherParameter)
                if (!TextUtils.isEmpty(name)) {
                    // replace swaps every occurrence of the suffix text. With ext .jpg, photo.png
                    // becomes photo.jpg and a.png.png becomes a.jpg.jpg.
                    name = if (name.lastIndexOf(".") >= 0) name.replace(name.substring(name.lastIndexOf(".")), ext) else "$name$ext"
                }
                // When getExternalFilesDir returns null, reading path throws, and the catch
                // returns an empty string.
                val picDir = context.applicationContext
                    .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                    .path
                if (picDir != null) {
                    val finalName = if (TextUtils.isEmpty(name)) "${TimeUtils.makeFileName("IMG_")}$ext" else name
                    filePath = "$picDir${File.separator}$finalName"
                    val pfd = context.contentResolver.openFileDescriptor(Uri.parse(uriStr), "r")
                    val fileDescriptor = pfd!!.fileDescriptor
                    val inputStream = FileInputStream(fileDescriptor)
                    val saved = FileSaver.saveStream(filePath, inputStream)
                    if (saved) {
                        return filePath
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        @JvmStatic
        fun w(fromIndex: Int, toIndex: Int) {
            if (fromIndex > toIndex) {
                throw IndexOutOfBoundsException("toIndex ($fromIndex) is greater than size ($toIndex).")
            }
        }

        @JvmStatic
        fun x(context: Context, dp: Float): Int {
            val density = context.applicationContext.resources.displayMetrics.density
            return (dp * density + 0.5f).toInt()
        }

        @JvmStatic
        fun y(): File {
            val targetFile = File(AppUtils.getCommonLogDir(com.apm.insight.g.a), "anr_trace.txt")
            if (targetFile.exists()) {
                return targetFile
            }

            val useSystemTraces = TaskConfig.getIntSetting(
                "custom_event_settings",
                "npth_simple_setting",
                "anr_with_traces_txt"
            )
            if (useSystemTraces == 1) {
                val sourceTraces = File("/data/anr/traces.txt")
                if (!sourceTraces.exists()) {
                    return targetFile
                }
                var reader: BufferedReader? = null
                var writer: BufferedWriter? = null

                try {
                    targetFile.parentFile.mkdirs()
                    reader = BufferedReader(FileReader(sourceTraces))
                    writer = BufferedWriter(FileWriter(targetFile))

                    // Copies at most about 1 MB of characters
                    var lineCount = 0
                    var line: String?
                    while (true) {
                        line = reader.readLine()
                        if (line == null) {
                            break
                        }
                        writer.write(line)
                        writer.write(10)
                        // Counts characters, not bytes, and leaves out the newline. The check runs
                        // after each write, so the last line can push the copy past 1048576.
                        lineCount += line.length
                        if (lineCount >= 1048576) {
                            break
                        }
                    }
                } catch (e: IOException) {
                } finally {
                    AppViewModel.closeQuietly(reader)
                    AppViewModel.closeQuietly(writer)
                }
                return targetFile
            }
            return targetFile
        }

        // Last value reachable from start towards end with the given step
        @JvmStatic
        fun z(start: Int, end: Int, step: Int): Int {
            if (step > 0) {
                if (start < end) {
                    // The double modulo keeps remainders in 0 to step−1 even for negative inputs.
                    // Example: start 1, step 3, end 10 gives 10 − 0 = 10. With end 9, endMod is 0
                    // and the difference −1 maps to 2, giving 7 (1, 4, 7).
                    val endMod = ((end % step) + step) % step
                    val startMod = ((start % step) + step) % step
                    return end - (((endMod - startMod) % step) + step) % step
                }
            } else {
                // Only step ≤ 0 reaches here, and a step of 0 throws.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                if (start > end) {
                    // Example: start 10, step −3, end 2: endMod 2, startMod 1, and (1 − 2) maps to
                    // 2, giving 4 (10, 7, 4). With end 1 the difference is 0, so 1 is returned.
                    val absStep = -step
                    val endMod = ((end % absStep) + absStep) % absStep
                    val startMod = ((start % absStep) + absStep) % absStep
                    return end + (((startMod - endMod) % absStep) + absStep) % absStep
                }
            }
            // An empty range, such as start ≥ end with a positive step, returns end unchanged.
            return end
        }
    }
}
