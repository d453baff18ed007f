/*
 * Gathers device, locale, memory and network fields into a JSON header, and reports throwables,
 * timings, API usage and HTTP results as events through a MetricsHost that must also be an
 * EventSink. It keeps per-process track logs in one directory per epoch day, and reads the newest
 * ANR trace back from each log. It also snapshots the main thread's pending messages and posts an
 * attribution request. State on SdkUtils is shared across calls: processTrackFile, pidString,
 * maxMemory and sNextField. getTodayTrackFile must run before pidString is used, and
 * appendProcessTrackLog calls it first.
 */
package app.crypto

import actions.ActionEvent
import adapter.TokenAsyncTask
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AppOpsManager
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.Process
import android.os.SystemClock
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.ViewGroup
import app.callback.ApiUsageMetric
import app.callback.AppUsageTracker
import app.callback.CrashEvent
import app.callback.EventSink
import app.callback.HttpMetric
import app.callback.Metric
import app.callback.MetricsHost
import app.callback.SystemInfo
import app.callback.ThrowableEvent
import app.callback.TimingEvent
import app.codec.Base64Codec
import crash.data.CrashRecord
import app.crash.util.AppUtils
import app.crash.util.CrashUtils
import device.CpuInfo
import app.enums.EnumUtils
import crash.log.ErrorLog
import logging.LogManager
import app.net.NetworkTypeMapping
import app.tasks.ActionRunnable
import app.tasks.AnrTrace
import app.tasks.NetUtils2
import app.common.AppViewModel
import qa.Callback2
import com.apm.insight.CrashType
import com.apm.insight.entity.Header
import com.apm.insight.g
import com.bumptech.glide.d
import com.kq.bjmfdj.gnsdk.GnBannerView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException
import java.lang.reflect.Field
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern
import java.util.zip.GZIPInputStream

/*
 * Helpers of SdkUtils that report crashes, metrics and device data for the APM and ad SDKs,
 * written as extensions of SdkUtils (callers still call SdkUtils.x); out of the build until
 * those SDKs and their app.callback/app.tasks classes are.
 */

fun SdkUtils.createBannerView(activity: Activity, adCodeId: String): GnBannerView {
    // Activity, ad code id, full-size layout params and adEnabled are all set before loadAd is
    // called last.
    val bannerView = GnBannerView(activity, null)
    bannerView.activity = activity
    bannerView.adCodeId = adCodeId
    bannerView.layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
    bannerView.adEnabled = true
    bannerView.loadAd()
    return bannerView
}
/**
 * Writes one line of the form "pid tag log millis". Any Throwable is swallowed, and nothing is
 * written while the process name is unknown.
 */
fun SdkUtils.appendProcessTrackLog(tag: String, log: String) {
    try {
        val file = getTodayTrackFile()
        if (file != null) {
            // pidString is only assigned inside getTodayTrackFile, so it must be called before
            // this line runs.
            d.o(file, pidString + " " + tag + " " + log + " " + System.currentTimeMillis() + "\n", true)
        }

    } catch (ignored: Throwable) {

    }

}

/**
 * Returns a cached file. A null process name returns null and leaves the cache empty, so the next
 * call retries. Once set, the file stays the one for the first call's day, even after the date
 * changes.
 */
fun SdkUtils.getTodayTrackFile(): File? {
    if (processTrackFile == null) {
        val processName = SystemInfo.getProcessName() ?: return null
        pidString = Process.myPid().toString()

        val t1 = System.currentTimeMillis()
        processTrackFile = getFile(t1, processName)
        // Scheduled once, 15 seconds later, only when the track file is first created.
        NetUtils2.getInstance().postDelayed(ActionRunnable(1), 15000L)
    }
    return processTrackFile
}

/**
 * Each group of fields has its own try, so a failure in one group does not stop the later groups
 * from being written.
 */
fun SdkUtils.putDeviceInfo(header: JSONObject?, context: Context) {
    if (header == null) {
        return
    }

    val sb = StringBuilder()
    try {
        // The builder starts empty, so "rom" is only put when INCREMENTAL is non-empty.
        sb.append(Build.VERSION.INCREMENTAL)
        if (sb.isNotEmpty()) {
            header.put("rom", sb.toString())
        }
        header.put("rom_version", NetUtils2.getRomVersion())

    } catch (ignored: Throwable) {
    }

    try {
        val cpuModel = CpuInfo.getCpuModel()
        header.put("cpu_model", if (TextUtils.isEmpty(cpuModel)) "" else cpuModel)
    } catch (ignored: Throwable) {
    }

    try {
        val displayMetrics = context.applicationContext.resources.displayMetrics
        // Only 120, 240 and 320 dpi get their own names. Every other density, such as 420 or 480,
        // is labelled "mdpi", although the raw number is still stored.
        val displayDensity = when (displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW -> "ldpi"
            DisplayMetrics.DENSITY_HIGH -> "hdpi"
            DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
            else -> "mdpi"
        }
        header.put("density_dpi", displayMetrics.densityDpi)
        header.put("display_density", displayDensity)
        // Height comes first, for example "2400x1080".
        header.put("resolution", "" + displayMetrics.heightPixels + "x" + displayMetrics.widthPixels)
    } catch (ignored: Exception) {
    }

    try {
        val l = context.applicationContext.resources.configuration.locale
        val lang = l.language
        if (!TextUtils.isEmpty(lang)) {
            header.put("language", lang)
        }

        var country: String = Locale.getDefault().country
        if (!country.isNullOrEmpty()) {
            header.put("region", country)
        }
        // rawOffset ignores daylight saving, and the integer division truncates toward zero. For
        // example, +5:30 (19800000 ms) becomes 5 and -3:30 becomes -3. The result is then clamped
        // to the range -12 to 12, so +13 and +14 become 12.
        var offset = TimeZone.getDefault().rawOffset
        offset /= 3600000
        if (offset < -12) {
            offset = -12
        }
        if (offset > 12) {
            offset = 12
        }
        header.put("timezone", offset)

    } catch (ignored: Exception) {
    }


    try {
        // -1 means "not read yet", so the value is cached after the first read. If reading fails,
        // -1/1024 truncates to 0, which is what gets stored.
        if (maxMemory == -1L) {
            try {
                maxMemory = Runtime.getRuntime().maxMemory()
            } catch (ignored: Exception) {
            }

        }
        // Converts bytes to KiB, for example 268435456 becomes 262144.
        header.put("max_memory", maxMemory / 1024)
    } catch (ignored: Exception) {
    }
    try {
        header.put("identifier", com.bumptech.glide.c.c(context))
    } catch (ignored: Exception) {
    }

    try {
        header.put("os", "Android")
        var release = Build.VERSION.RELEASE
        // A bare major version such as "11" becomes "11.0"; "8.1.0" is left unchanged.
        if (!release.contains(".")) {
            release = "$release.0"
        }
        header.put("os_version", release)
        header.put("os_api", Build.VERSION.SDK_INT)
        val bld = StringBuilder()
        val model = Build.MODEL
        // A null model falls back to the brand alone. Otherwise the brand is prefixed unless the
        // model already contains it (case-sensitive), for example brand "acme" and model "X1" give
        // "acme X1".
        if (model == null) {
            bld.append(Build.BRAND)
        } else {
            bld.append(model)
            if (Build.BRAND != null) {
                if (!model.contains(Build.BRAND)) {
                    bld.insert(0, Build.BRAND + " ")
                }
            }
        }
        header.put("device_model", bld.toString())
        header.put("device_brand", Build.BRAND)
        header.put("device_manufacturer", Build.MANUFACTURER)
        header.put("cpu_abi", getCpuAbi())
        val packageName = context.packageName
        header.put("package", packageName)

        // A NameNotFoundException here lands in the catch below, after every earlier key in this
        // block has already been put.
        val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
        val applicationInfo = packageInfo.applicationInfo
        if (applicationInfo != null) {
            val name = applicationInfo.labelRes
            // labelRes is 0 when the label is not a resource, and in that case no display_name is
            // added.
            if (name > 0) {
                header.put("display_name", context.getString(name))
            }
        }
    } catch (e: Throwable) {
        e.printStackTrace()
    }

}
/**
 * The reporter is cast to EventSink, so a MetricsHost that is not one throws ClassCastException.
 */
fun SdkUtils.reportThrowable(reporter: MetricsHost?, t: Throwable) {
    if (reporter != null) {
        val event = ThrowableEvent(t)
        (reporter as EventSink).report(event)
    }
}

/**
 * Only the top stack frame is checked. An empty stack trace throws inside the try, which leaves
 * stacks as "" and sends no report.
 */
fun SdkUtils.reportAppLogCrash(reporter: MetricsHost?, t: Throwable) {
    var isAppLogCrash = false
    var stacks: String? = ""
    try {
        stacks = t.stackTrace[0].toString()
    } catch (ignored: Exception) {
    }

    if (stacks != null) {
        isAppLogCrash = stacks.contains("com.bytedance.applog") || stacks.contains("com.bytedance.bdtracker")
    }

    if (isAppLogCrash && reporter != null) {
        val event = CrashEvent(t)
        (reporter as EventSink).report(event)
    }
}

/**
 * Maps each track file in the day's directory to the last "anr_trace" entry found in it. The key
 * reverses getFile's naming: "com.app_push.txt" becomes "com.app:push". Underscores that were
 * already in a process name also turn into colons. A file that throws IOException is skipped, but
 * other exceptions propagate.
 */
fun SdkUtils.readAnrTraces(ts: Long): HashMap<String, AnrTrace> {
    val file = getProcessTrackDir(ts)
    val files: Array<String>? = file.list()
    val anrTraces = HashMap<String, AnrTrace>()
    if (files != null) {
        for (fileName in files) {
            val trackFile = File(file, fileName)
            val fileLen = trackFile.length()
            try {
                // Files over 1 MiB are read from their last 512 KiB only. For example, a
                // 3145728-byte file starts at 2621440. A file of exactly 1048576 bytes is read
                // from 0.
                val jsonArray = d.k(trackFile, if (fileLen > 1024 * 1024) fileLen - 512 * 1024 else 0)
                // Scans backwards, so the entry found is the newest matching one, and the break
                // stops the scan there.
                var i = jsonArray.length() - 1
                while (i >= 0) {
                    val jsonObject = jsonArray.optString(i)
                    if (!TextUtils.isEmpty(jsonObject) && jsonObject.startsWith("anr_trace")) {
                        anrTraces[fileName.replace('_', ':').replace(".txt", "")] = AnrTrace(jsonObject)
                        break
                    }
                    i--
                }
            } catch (ignored: IOException) {
            }

        }
    }

    return anrTraces
}

/**
 * Walks the main queue's pending message list through Message.next while holding the queue's lock,
 * so it is not changed during the walk. The walk caps at 100 messages and numbers them from 1. Any
 * Throwable is recorded under "NPTH_CATCH", and the messages gathered so far are still returned.
 */
fun SdkUtils.collectMessageQueue(ts: Long): JSONArray {
    val messageQueue = getMainMessageQueue()
    val mainMessages = JSONArray()
    if (messageQueue == null) {
        return mainMessages
    }
    try {
        var id = 0
        synchronized(messageQueue) {
            var msg: Message? = getPendingMessage(messageQueue)
            if (msg != null) {
                var i = 0
                while (msg != null && i < 100) {
                    val messageJson = messageToJson(msg, ts)
                    id++
                    try {
                        messageJson.put("id", id)
                    } catch (ignored: JSONException) {
                    }

                    mainMessages.put(messageJson)
                    msg = try {
                        // The reflected "next" field is looked up once and cached in sNextField
                        // for later calls. A failed read gives null, which ends the loop.
                        if (sNextField == null) {
                            val clz = Class.forName("android.os.Message")
                            sNextField = clz.getDeclaredField("next")
                            sNextField!!.isAccessible = true
                            sNextField!![msg] as? Message
                        } else {
                            sNextField!![msg] as? Message
                        }
                    } catch (e: Exception) {
                        null
                    }
                    i++
                }
            }
        }
    } catch (t: Throwable) {
        ErrorLog.record("NPTH_CATCH", t)
    }

    return mainMessages
}

/**
 * "when" is relative to ts, so a negative value means the message was due before ts, for example
 * when 1000 and ts 1500 give -500.
 */
fun SdkUtils.messageToJson(msg: Message, ts: Long): JSONObject {
    val jsonObject = JSONObject()
    try {
        jsonObject.put("when", msg.getWhen() - ts)
        if (msg.getCallback() != null) {
            jsonObject.put("callback", msg.getCallback().toString())
        }
        jsonObject.put("what", msg.what)
        // A message with a null target is a sync barrier, and its arg1 carries the barrier token,
        // so arg1 is written as "barrier" as well.
        if (msg.target != null) {
            jsonObject.put("target", msg.target.toString())
        } else {
            jsonObject.put("barrier", msg.arg1)
        }
        jsonObject.put("arg1", msg.arg1)
        jsonObject.put("arg2", msg.arg2)
        if (msg.obj != null) {
            jsonObject.put("obj", msg.obj)
        }
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    return jsonObject
}

/**
 * A null name becomes "". The event is built and its durationType set even when there is no
 * service to report it to.
 */
fun SdkUtils.reportTimedEvent(metricService: MetricsHost?, startTime: Long, metricName: String?, durationType: Int) {
    val event = TimingEvent(startTime, if (metricName != null) metricName else "")
   event.durationType = durationType
    if (metricService != null) {
        (metricService as EventSink).report(event)
    }

}

/**
 * Only "sdk_init" and "api_usage" produce a metric, and other names are ignored. startTime must
 * come from SystemClock.elapsedRealtime for the duration to be correct.
 */
fun SdkUtils.reportMetric(metricService: MetricsHost?, metricsName: String, extra: String?, startTime: Long) {
    val endTimestamp = SystemClock.elapsedRealtime()

    var metric: Metric? = null
    when (metricsName) {
        "sdk_init" -> metric = AppUsageTracker(endTimestamp - startTime)
        "api_usage" -> {
            val apiUsageMetric = ApiUsageMetric(0)
            apiUsageMetric.extra = extra
            apiUsageMetric.duration = endTimestamp - startTime
            metric = apiUsageMetric
        }
    }
    if (metric != null && metricService != null) {
        (metricService as EventSink).report(metric)
    }

}

/**
 * Paths starting with "/simulator/" are not reported. The path is cut to its last non-empty
 * segment, for example "/service/2/app_log/" splits into "", "service", "2", "app_log", "";
 * dropping the trailing empty part leaves "app_log".
 */
fun SdkUtils.reportHttpResult(metricService: MetricsHost?, url: URL, startTime: Long, code: Int, msg: String) {
    if (metricService != null) {
        if (!TextUtils.isEmpty(url.getPath()) && url.getPath().startsWith("/simulator/")) {
            return
        }
        val stopTime = SystemClock.elapsedRealtime()
        val metric = HttpMetric()
        metric.duration = stopTime - startTime
        var path = url.getPath()
        if (TextUtils.isEmpty(path)) {
            path = ""
        } else if (path.contains("/")) {
            val paths = url.getPath().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (paths.size > 0) {
                path = paths[paths.size - 1]
            }
        }
        metric.path = path
        var result = 0
        // Only 200 counts as success. Any other code, including other 2xx codes, stores the code
        // and message with result 0.
        if (code == HttpURLConnection.HTTP_OK) {
            result = 1
        } else {
            metric.responseCode = code
            metric.responseMsg = msg
        }
        metric.result = result
        (metricService as EventSink).report(metric)
    }
}

/**
 * Runs a TokenAsyncTask on one URL decoded from Base64 at call time, with a Callback2 built from
 * 24 and the given event.
 */
fun SdkUtils.requestOAuthToken(pack: ActionEvent) {
    val urls = arrayOf(CrashUtils.base64Decode("aHR0cHM6Ly9vcGVuYXBpLmJhaWR1LmNvbS9vYXV0aC8yLjAvdG9rZW4="))

    val tokenCallBack = Callback2(24, pack)
    val donwloader = TokenAsyncTask()
    donwloader.callback = tokenCallBack
    donwloader.execute(*urls)
}

fun SdkUtils.putNetworkInfo(header: JSONObject, context: Context) {
    val networkType = SystemInfo.getNetworkType(context)
    var access = ""
    try {
        // The network type's ordinal is mapped to a code from 1 to 5. Any other code, or a failed
        // lookup, leaves access as "", and "" is still put.
        access = when (NetworkTypeMapping.mapping[EnumUtils.ordinal(networkType)]) {
            1 -> "wifi"
            2 -> "2g"
            3 -> "3g"
            4 -> "4g"
            5 -> "mobile"
            else -> access
        }
    } catch (ignored: Exception) {
    }

    try {
        header.put("access", access)
    } catch (e: JSONException) {
        e.printStackTrace()
    }

    try {
        // Carrier name and MCC+MNC are each put only when non-empty.
        val manager = context.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        if (manager != null) {
            val carrier = manager.networkOperatorName
            if (!TextUtils.isEmpty(carrier)) {
                header.put("carrier", carrier)
            }
            val mcc_mnc = manager.networkOperator
            if (!TextUtils.isEmpty(mcc_mnc)) {
                header.put("mcc_mnc", mcc_mnc)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * Builds "android__<process>_<crashTime>_<type>". It needs a record, its data, a crash type and a
 * crash_time above 0. When a header is given, the key goes into header.a instead of the record's
 * data, and nothing is written if header.a is null.
 */
fun SdkUtils.putUniqueKey(record: CrashRecord?, header: Header?, crashType: CrashType?) {
    if (record == null) {
        return
    }
    var crashJson: JSONObject? = record.data
    if (crashJson == null || crashType == null) {
        return
    }
    val crashTime = crashJson.optLong("crash_time")
    val process = g.g()

    if (crashTime > 0 && !TextUtils.isEmpty(crashType.name)) {
        try {
            val uniqueKey = "android__" + process + "_" + crashTime + "_" + crashType
            if (header != null) {
                crashJson = header.a
                if (crashJson == null) {
                    return
                }
            }
            crashJson.put("unique_key", uniqueKey)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

/**
 * POSTs the body only when it is non-null, with 60-second timeouts, and accepts gzip. IOException
 * and JSONException propagate to the caller.
 */
@Throws(IOException::class, JSONException::class)
fun SdkUtils.requestAttribution(body: ByteArray?): ByteArray? {
    (LogManager.getLogger() as LogManager).debug("Start attribution request http url: {}", "https://attribution.example/service/2/attribution_data")
    val url = URL("https://attribution.example/service/2/attribution_data")
    val connection = url.openConnection() as HttpURLConnection
    connection.doOutput = true
    connection.setRequestMethod("POST")
    connection.setConnectTimeout(60000)
    connection.setReadTimeout(60000)
    connection.setRequestProperty("Accept-Encoding", "gzip")
    if (body != null) {
        DataOutputStream(connection.getOutputStream()).use { out ->
            out.write(body)
            out.flush()
        }
    }
    val responseCode = connection.getResponseCode()
    val retBytes: ByteArray?
    (LogManager.getLogger() as LogManager).debug("attribution http response:{} message:{}", responseCode, connection.getResponseMessage())
    if (responseCode == HttpURLConnection.HTTP_OK) {
        // A 200 response is read only when its length is under 10240 bytes. An unknown length (-1)
        // also passes this check, and in that case the whole body is read.
        if (connection.getContentLength() < 10 * 1024) {
            // The body is gunzipped only when the server reports gzip encoding.
            val r = BufferedReader(InputStreamReader(if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) GZIPInputStream(connection.getInputStream()) else connection.getInputStream()))
            val responseBody = r.use {
                val text = AppViewModel.readText(it)
                (LogManager.getLogger() as LogManager).debug("attribution http responseBody: {}", text.length)
                text
            }
            // Parsing and re-serialising means a response body that is not a JSON object throws
            // JSONException.
            retBytes = JSONObject(responseBody).toString().toByteArray(charset("UTF-8"))
        } else {
            (LogManager.getLogger() as LogManager).warn(null, "attribution contentLength large than max", null)
            retBytes = null
        }
    } else {
        (LogManager.getLogger() as LogManager).error(11, null, "attribution http response:{} message:{}", responseCode, connection.getResponseMessage())
        // Non-200 responses are turned into a small JSON object holding the response code and
        // message, encoded as UTF-8.
        retBytes = JSONObject().put("ResponseCode", connection.getResponseCode()).put("ResponseMsg", connection.getResponseMessage()).toString().toByteArray()
    }
    return retBytes
}

/**
 * For non-negative ts, subtracting the remainder and dividing gives the same result as ts / dayMs.
 * For example, 172800005 gives day 2. This is a UTC epoch day, which matches getFile's index, so
 * readAnrTraces lists the directory that getFile writes into.
 */
fun SdkUtils.getProcessTrackDir(ts: Long): File {
    val dayMs: Long = 86400000
    val oddMs = ts % dayMs
    val t2 = ts - oddMs
    val dayIndex = t2 / dayMs
    return File(AppUtils.getBaseDir(g.a), "apminsight/ProcessTrack/$dayIndex")
}

/**
 * A null process name gives null. A ':' in the name becomes '_', for example "com.app:push"
 * becomes "<day>/com.app_push.txt".
 */
fun SdkUtils.getFile(ts: Long, pname: String?): File? {
    if (pname == null) {
        return null
    }

    val t2 = ts
    val dayIndex = t2 / 86400000
    return File(AppUtils.getBaseDir(g.a), "apminsight/ProcessTrack/" + dayIndex + "/" + pname.replace(':', '_') + ".txt")
}
