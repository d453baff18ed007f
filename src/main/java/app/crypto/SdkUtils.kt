package app.crypto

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
import app.crash.CrashRecord
import app.crash.util.AppUtils
import app.crash.util.CrashUtils
import app.device.CpuInfo
import app.enums.EnumUtils
import app.log.ErrorLog
import app.logging.LogManager
import app.net.NetworkTypeMapping
import app.tasks.ActionRunnable
import app.tasks.AnrTrace
import app.tasks.NetUtils2
import app.text.AppViewModel
import app.token.Callback2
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

object SdkUtils {

    var flymeVersion: Int? = null

    /**
     * 获取魅族系统版本Flyme号
     */
    fun getFlymeVersion(): Int {
        var version = 0
        val display = Build.DISPLAY
        // Only the first character left after removing "Flyme", "OS" and spaces is used. "Flyme OS
        // 8.1.0" becomes "8"; a non-digit there gives 0.
        if (!TextUtils.isEmpty(display) && display.contains("Flyme")) {
            var split =
                display.replace("Flyme", "").replace("OS", "").replace(" ", "")
            split = split.substring(0, 1)
            if (Pattern.compile("^[-\\+]?[\\d]+$").matcher(split)
                    .matches()
            ) {
                version = Integer.valueOf(split)
            }
        }
        return version
    }

    fun getStatusBarHeight(context: Context): Int {
        var result: Int
        try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val o = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = field[o] as Int
            result = context.applicationContext.resources.getDimensionPixelSize(x)
        } catch (e: Exception) {
            e.printStackTrace()
            result = 0
        }
        // When the dimension is missing or zero, falls back to 25dp, rounded. At density 3.0 that
        // is (75 + 0.5).toInt() = 75 px.
        if (result == 0) {
            val density = context.resources.displayMetrics.density
            return (25.0f * density + 0.5f).toInt()
        }
        return result
    }

    /**
     * 获取MIUI系统版本号
     */
    val miuiUiVersionCode: String?
        get() {
            var bufferedReader: BufferedReader? = null
            return try {
                val p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code")
                bufferedReader = BufferedReader(InputStreamReader(p.inputStream), 1024)
                val line = bufferedReader.readLine()
                bufferedReader.close()
                line
            } catch (ex: IOException) {
                null
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }

    @SuppressLint("WrongConstant")
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        var appOpsManager: AppOpsManager? = null
        for (permission in permissions) {
            val result = context.checkPermission(
                permission,
                android.os.Process.myPid(),
                Process.myUid()
            )
            // The runtime grant is checked first. A granted permission can still be blocked by its
            // app op, which is checked next.
            if (result == PackageManager.PERMISSION_DENIED) {
                return false
            }
            val op = AppOpsManager.permissionToOp(permission)
            // Permissions with no app op are judged by the grant alone.
            if (op.isNullOrEmpty()) {
                continue
            }
            // Fetched lazily, only once some permission has an app op.
            if (appOpsManager == null) {
                appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            }
            val mode = appOpsManager.checkOpNoThrow(
                op,
                Process.myUid(),
                context.packageName
            )
            // MODE_FOREGROUND counts as allowed.
            if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_FOREGROUND) {
                return false
            }
        }
        return true
    }

    /**
     * 判断是否为媒体uri
     */
    fun isMediaUri(uri: Uri?): Boolean {
        return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
    }

    fun Context.isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        var isConnected = netInfo != null && netInfo.isConnected
        // When the active network is not connected, any other connected network still counts as
        // connected.
        if (!isConnected) {
            val netInfoAll = cm.allNetworkInfo
            for (i in netInfoAll.indices) {
                if (netInfoAll[i].isConnected) {
                    isConnected = true
                    break
                }
            }

        }
        return isConnected
    }


    fun createBannerView(activity: Activity, adCodeId: String): GnBannerView {
        val bannerView = GnBannerView(activity, null)
        bannerView.b = activity
        bannerView.c = adCodeId
        bannerView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        bannerView.d = true
        bannerView.a()
        return bannerView
    }

    /**
     * Inverse of bytesToInts. With isPack the last int holds the real byte count, so the padding
     * bytes of the final word are dropped.
     */
    fun intsToBytes(v: IntArray, isPack: Boolean): ByteArray? {
        var n = v.size shl 2
        if (isPack) {
            // get the real length
            val m = v[v.size - 1]
            n -= 4
            if (m < n - 3 || m > n) {
                return null
            }
            n = m
        }
        val bytes = ByteArray(n)
        var i = 0
        while (i < n) {
            // Little-endian: byte i is taken from int i/4, shifted right by 8*(i%4).
            bytes[i] = (v[i shr 2] ushr ((i and 3) shl 3) and 0xff).toByte()
            i++
        }
        return bytes
    }

    /**
     * Packs bytes little-endian into ints, rounding up to whole words. For 5 bytes, n = 1 + 1 = 2.
     * With isPack one extra int stores the original byte count, so intsToBytes can trim the zero
     * padding.
     */
    fun bytesToInts(data: ByteArray, isPack: Boolean): IntArray {
        var n = data.size shr 2
        if (data.size and 3 != 0) {
            ++n
        }
        var v: IntArray
        if (isPack) {
            v = IntArray(n + 1)
            v[n] = data.size
        } else {
            v = IntArray(n)
        }
        n = data.size
        var i = 0
        while (i < n) {
            // Bytes are masked with 0xff first so sign extension does not smear into the higher
            // bytes of the word.
            v[i shr 2] = v[i shr 2] or (((data[i].toInt() and 0xff) shl ((i and 3) shl 3)))
            i++
        }
        return v
    }

    /**
     * Round function shared by encryptBytes and decryptBytes. Both must call it with the same sum,
     * p and e, or decryption will not undo encryption.
     */
    fun mix(sum: Int, y: Int, z: Int, p: Int, key: IntArray, e: Int): Int {
        return (z ushr 5 xor (y shl 2)) + (y ushr 3 xor (z shl 4)) xor
                (sum xor y) + (key[p and 3 xor e] xor z)
    }

    // XXTEA-style block decryption, key padded or cut to 16 bytes
    fun decryptBytes(data: ByteArray, keyString: ByteArray): ByteArray? {
        // An empty input is returned as is, not encrypted or decrypted, so the two functions stay
        // symmetric on "".
        if (data.size == 0) {
            return data
        }
        // Unpacked here because encryptBytes already put the length word inside the cipher data.
        // intsToBytes(v, true) reads it back after decryption.
        val v = bytesToInts(data, false)
        var key = keyString
        // Keys shorter than 16 bytes are zero-padded and longer ones are cut to 16. Two keys that
        // differ only after byte 16 therefore act the same.
        if (key.size != 16) {
            val buf = ByteArray(16)
            if (key.size < 16) System.arraycopy(key, 0, buf, 0, key.size)
            else System.arraycopy(key, 0, buf, 0, 16)
            key = buf
        }
        val k = bytesToInts(key, false)
        val n = v.size - 1
        // With fewer than two words, n < 1, no rounds run and the data passes through unchanged.
        if (n >= 1) {
            var z = v[n]
            var y = v[0]
            val delta = 1346980673
            // The round count shrinks as blocks grow: 4 words give 6 + 52/4 = 19 rounds. The value
            // must match the formula used in encryptBytes.
            val q = 6 + 52 / (n + 1)
            // Starts from the final sum reached in encryption. The multiplication wraps modulo
            // 2^32, and subtracting delta q times brings it back to exactly 0, which ends the
            // loop.
            var sum = q * delta
            while (sum != 0) {
                val e = sum ushr 2 and 3
                var p = n
                while (p > 0) {
                    z = v[p - 1]
                    // Words are undone in reverse order, from p = n down to 1, with word 0 last.
                    // This mirrors encryption's forward order.
                    y = v[p] - mix(sum, y, z, p, k, e)
                    v[p] = y
                    p--
                }
                z = v[n]
                y = v[0] - mix(sum, y, z, p, k, e)
                v[0] = y
                sum -= delta
            }
        }
        return intsToBytes(v, true)
    }

    // XXTEA-style block encryption, key padded or cut to 16 bytes
    fun encryptBytes(data: ByteArray, keyString: ByteArray): ByteArray? {
        if (data.size == 0) {
            return data
        }
        // Packed, so the ciphertext carries the plaintext length. The result is always at least
        // two words, so the rounds below always run.
        var v = bytesToInts(data, true)
        var key = keyString
        if (key.size != 16) {
            val buf = ByteArray(16)
            if (key.size < 16) System.arraycopy(key, 0, buf, 0, key.size)
            else System.arraycopy(key, 0, buf, 0, 16)
            key = buf
        }
        val k = bytesToInts(key, false)
        val n = v.size - 1
        if (n >= 1) {
            var z = v[n]
            var y = v[0]
            val delta = 1346980673
            val q = 6 + 52 / (n + 1)
            var sum = 0
            var q2 = q
            // Runs exactly q rounds, adding delta before each one. The sum after the last round is
            // q * delta, the starting value in decryptBytes.
            while (q2-- > 0) {
                sum += delta
                val e = sum ushr 2 and 3
                var p = 0
                while (p < n) {
                    y = v[p + 1]
                    z = v[p] + mix(sum, y, z, p, k, e)
                    v[p] = z
                    p++
                }
                y = v[0]
                z = v[n] + mix(sum, y, z, p, k, e)
                v[n] = z
            }
        }
        // Not packed again, because the length word is already inside v.
        return intsToBytes(v, false)
    }

    /**
     * The ciphertext is Base64-encoded so it can travel as text. decryptString reverses both steps
     * with the same key.
     */
    fun encryptString(content: String, key: String): String? {
        return try {
            val data = encryptBytes(content.toByteArray(charset("UTF-8")), key.toByteArray(charset("UTF-8")))
            if (data == null) null else Base64Codec.encode(data)
        } catch (e: UnsupportedEncodingException) {
            null
        }

    }
    /**
     * Returns null when Base64 decoding or decryption fails. A packed length out of range, such as
     * from a wrong key, also gives null.
     */
    fun decryptString(data: String, key: String): String? {
        var bytes: ByteArray? = null
        try {
            bytes = Base64Codec.decode(data)
            bytes = decryptBytes(bytes, key.toByteArray(charset("UTF-8")))
        } catch (ignored: UnsupportedEncodingException) {
        }

        if (bytes != null) {
            try {
                return String(bytes, charset("UTF-8"))
            } catch (e: UnsupportedEncodingException) {
            }

        }
        return null
    }

    var sMessageQueue: MessageQueue? = null
    var sMessagesField: Field? = null
    var sNextField: Field? = null
    fun getPendingMessage(messageQueue: MessageQueue): Message? {
        // The reflected field is cached after the first successful lookup. When lookup fails the
        // cache stays null, so the next call retries.
        if (sMessagesField == null) {
            try {
                val clz = Class.forName("android.os.MessageQueue")
                sMessagesField = clz.getDeclaredField("mMessages")
                sMessagesField!!.isAccessible = true

                // Head of the queue's pending message list, or null when empty.
                return sMessagesField!![messageQueue] as? Message
            } catch (e: Exception) {
                return null
            }

        } else {
            try {
                return sMessagesField!![messageQueue] as? Message
            } catch (e: Exception) {
                return null
            }
        }
    }

    fun getMainMessageQueue(): MessageQueue? {
        if (sMessageQueue == null && Looper.getMainLooper() != null) {
            val main = Looper.getMainLooper()
            // On the main thread, Looper.myQueue() returns the same queue. The result is cached
            // for the life of the process.
            sMessageQueue = if (main === Looper.myLooper()) Looper.myQueue() else main.queue
        }
        return sMessageQueue
    }

    fun appendProcessTrackLog(tag: String, log: String) {
        try {
            val file = getTodayTrackFile()
            if (file != null) {
                d.o(file, pidString + " " + tag + " " + log + " " + System.currentTimeMillis() + "\n", true)
            }

        } catch (ignored: Throwable) {

        }

    }

    fun getTodayTrackFile(): File? {
        // Resolved once per process. The file stays tied to the day of the first call even if the
        // process runs past midnight.
        if (processTrackFile == null) {
            // Without a process name, no file is used and appendProcessTrackLog writes nothing.
            val processName = SystemInfo.getProcessName() ?: return null
            pidString = Process.myPid().toString()

            val t1 = System.currentTimeMillis()
            processTrackFile = getFile(t1, processName)
            NetUtils2.getInstance().postDelayed(ActionRunnable(1), 15000L)
        }
        return processTrackFile
    }

    fun putDeviceInfo(header: JSONObject?, context: Context) {
        if (header == null) {
            return
        }

        val sb = StringBuilder()
        try {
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
            val displayDensity = when (displayMetrics.densityDpi) {
                DisplayMetrics.DENSITY_LOW -> "ldpi"
                DisplayMetrics.DENSITY_HIGH -> "hdpi"
                DisplayMetrics.DENSITY_XHIGH -> "xhdpi"
                else -> "mdpi"
            }
            header.put("density_dpi", displayMetrics.densityDpi)
            header.put("display_density", displayDensity)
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
            var offset = TimeZone.getDefault().rawOffset
            // Whole hours, truncated toward zero: +5:30 becomes 5 and -3:30 becomes -3. The result
            // is then clamped to -12..12.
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
            // -1 marks "not read yet". If reading fails, -1/1024 = 0 is reported.
            if (maxMemory == -1L) {
                try {
                    maxMemory = Runtime.getRuntime().maxMemory()
                } catch (ignored: Exception) {
                }

            }
            // Reported in KiB.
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
            // Single-number releases get ".0" added, so "10" becomes "10.0".
            if (!release.contains(".")) {
                release = "$release.0"
            }
            header.put("os_version", release)
            header.put("os_api", Build.VERSION.SDK_INT)
            val bld = StringBuilder()
            val model = Build.MODEL
            if (model == null) {
                bld.append(Build.BRAND)
            } else {
                bld.append(model)
                if (Build.BRAND != null) {
                    // The brand is put in front unless the model already contains it. For brand
                    // "X" and model "Y1", the result is "X Y1".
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

            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            val applicationInfo = packageInfo.applicationInfo
            if (applicationInfo != null) {
                val name = applicationInfo.labelRes
                if (name > 0) {
                    header.put("display_name", context.getString(name))
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    var maxMemory: Long = -1L

    var processTrackFile: File? = null

    var pidString: String? = null

    var cpuAbi: String? = null

    fun getCpuAbi(): String? {
        if (cpuAbi == null) {
            try {
                var builder = StringBuilder()
                if (Build.SUPPORTED_ABIS.size > 0) {
                    var i = 0
                    while (i < Build.SUPPORTED_ABIS.size) {
                        builder.append(Build.SUPPORTED_ABIS[i])
                        if (i != Build.SUPPORTED_ABIS.size - 1) {
                            builder.append(", ")
                        }
                        i++
                    }
                } else {
                    builder = StringBuilder(Build.CPU_ABI)
                }
                if (TextUtils.isEmpty(builder.toString())) {
                    cpuAbi = "unknown"
                }
                cpuAbi = builder.toString()
            } catch (e: Exception) {
                cpuAbi = "unknown"
            }
        }
        return cpuAbi
    }

    fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
        // Zoom levels must be strictly increasing, min < mid < max. Equal values are rejected.
        if (minZoom >= midZoom) {
            throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
        } else if (midZoom >= maxZoom) {
            throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
        }
    }

    fun reportThrowable(reporter: MetricsHost?, t: Throwable) {
        if (reporter != null) {
            val event = ThrowableEvent(t)
            (reporter as EventSink).report(event)
        }
    }

    fun reportAppLogCrash(reporter: MetricsHost?, t: Throwable) {
        var isAppLogCrash = false
        var stacks: String? = ""
        try {
            stacks = t.stackTrace[0].toString()
        } catch (ignored: Exception) {
        }

        if (stacks != null) {
            // Only the top stack frame is checked.
            isAppLogCrash = stacks.contains("com.bytedance.applog") || stacks.contains("com.bytedance.bdtracker")
        }

        if (isAppLogCrash && reporter != null) {
            val event = CrashEvent(t)
            (reporter as EventSink).report(event)
        }
    }

    fun readAnrTraces(ts: Long): HashMap<String, AnrTrace> {
        val file = getProcessTrackDir(ts)
        val files: Array<String>? = file.list()
        val anrTraces = HashMap<String, AnrTrace>()
        if (files != null) {
            for (fileName in files) {
                val trackFile = File(file, fileName)
                val fileLen = trackFile.length()
                try {
                    // Files over 1 MiB are read only from their last 512 KiB, which keeps the read
                    // bounded.
                    val jsonArray = d.k(trackFile, if (fileLen > 1024 * 1024) fileLen - 512 * 1024 else 0)
                    // Scans from the end, so the latest anr_trace entry wins.
                    var i = jsonArray.length() - 1
                    while (i >= 0) {
                        val jsonObject = jsonArray.optString(i)
                        if (!TextUtils.isEmpty(jsonObject) && jsonObject.startsWith("anr_trace")) {
                            // Reverses getFile's name mapping: "com.app_remote.txt" becomes
                            // "com.app:remote".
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

    fun collectMessageQueue(ts: Long): JSONArray {
        val messageQueue = getMainMessageQueue()
        val mainMessages = JSONArray()
        if (messageQueue == null) {
            return mainMessages
        }
        try {
            var id = 0
            // The queue is locked while its linked list is walked, so the chain is read as one
            // snapshot.
            synchronized(messageQueue) {
                var msg: Message? = getPendingMessage(messageQueue)
                if (msg != null) {
                    var i = 0
                    // At most 100 messages are recorded. Ids start at 1 and follow queue order.
                    while (msg != null && i < 100) {
                        val messageJson = messageToJson(msg, ts)
                        id++
                        try {
                            messageJson.put("id", id)
                        } catch (ignored: JSONException) {
                        }

                        mainMessages.put(messageJson)
                        msg = try {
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

    fun messageToJson(msg: Message, ts: Long): JSONObject {
        val jsonObject = JSONObject()
        try {
            // Relative to ts, so negative values are messages already due at ts.
            jsonObject.put("when", msg.getWhen() - ts)
            if (msg.getCallback() != null) {
                jsonObject.put("callback", msg.getCallback().toString())
            }
            jsonObject.put("what", msg.what)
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

    fun reportTimedEvent(metricService: MetricsHost?, startTime: Long, metricName: String?, durationType: Int) {
        // A null name is reported as "".
        val event = TimingEvent(startTime, if (metricName != null) metricName else "")
       event.durationType = durationType
        if (metricService != null) {
            (metricService as EventSink).report(event)
        }

    }

    fun reportMetric(metricService: MetricsHost?, metricsName: String, extra: String?, startTime: Long) {
        // startTime must come from SystemClock.elapsedRealtime, or the duration is meaningless.
        val endTimestamp = SystemClock.elapsedRealtime()

        var metric: Metric? = null
        // Names other than these two are not reported.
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

    fun reportHttpResult(metricService: MetricsHost?, url: URL, startTime: Long, code: Int, msg: String) {
        if (metricService != null) {
            // Requests under /simulator/ are not measured at all.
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
                // Only the last non-empty segment is kept: "/a/b/" gives "b".
                val paths = url.getPath().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (paths.size > 0) {
                    path = paths[paths.size - 1]
                }
            }
            metric.path = path
            var result = 0
            // 200 counts as success. Any other code also records the code and message.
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

    fun requestOAuthToken(pack: d) {
        val urls = arrayOf(CrashUtils.base64Decode("aHR0cHM6Ly9vcGVuYXBpLmJhaWR1LmNvbS9vYXV0aC8yLjAvdG9rZW4="))

        val tokenCallBack = Callback2(24, pack)
        val donwloader = TokenAsyncTask()
        donwloader.callback = tokenCallBack
        donwloader.execute(*urls)
    }

    fun putNetworkInfo(header: JSONObject, context: Context) {
        val networkType = SystemInfo.getNetworkType(context)
        var access = ""
        try {
            // Types that are unmapped or fail to map leave access as "".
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

    fun putUniqueKey(record: CrashRecord?, header: Header?, crashType: CrashType?) {
        if (record == null) {
            return
        }
        var crashJson: JSONObject? = record.data
        if (crashJson == null || crashType == null) {
            return
        }
        val crashTime = crashJson.optLong("crash_time")
        val process = g.e().i()

        // A missing crash time or an empty type name leaves the record without a unique_key.
        if (crashTime > 0 && !TextUtils.isEmpty(crashType.getName())) {
            try {
                val uniqueKey = "android__" + process + "_" + crashTime + "_" + crashType
                // When a header is given, the key goes into the header's JSON instead of the crash
                // data.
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

    @Throws(IOException::class, JSONException::class)
    fun requestAttribution(body: ByteArray?): ByteArray? {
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
            // Bodies of 10 KiB or more are refused. An unknown length (-1) passes this check.
            if (connection.getContentLength() < 10 * 1024) {
                val r = BufferedReader(InputStreamReader(if ("gzip".equals(connection.contentEncoding, ignoreCase = true)) GZIPInputStream(connection.getInputStream()) else connection.getInputStream()))
                val responseBody = r.use {
                    val text = AppViewModel.readText(it)
                    (LogManager.getLogger() as LogManager).debug("attribution http responseBody: {}", text.length)
                    text
                }
                // Re-serialising through JSONObject makes a malformed body throw JSONException
                // instead of being returned.
                retBytes = JSONObject(responseBody).toString().toByteArray(charset("UTF-8"))
            } else {
                (LogManager.getLogger() as LogManager).warn(null, "attribution contentLength large than max", null)
                retBytes = null
            }
        } else {
            (LogManager.getLogger() as LogManager).error(11, null, "attribution http response:{} message:{}", responseCode, connection.getResponseMessage())
            // Non-200 responses still return bytes: a JSON object with the code and message.
            retBytes = JSONObject().put("ResponseCode", connection.getResponseCode()).put("ResponseMsg", connection.getResponseMessage()).toString().toByteArray()
        }
        return retBytes
    }

    fun getProcessTrackDir(ts: Long): File {
        // Day index counted from the epoch in UTC. For ts = 2 * 86400000 + 5 the index is 2, the
        // same value getFile computes.
        val dayMs: Long = 86400000
        val oddMs = ts % dayMs
        val t2 = ts - oddMs
        val dayIndex = t2 / dayMs
        return File(AppUtils.getBaseDir(g.a), "apminsight/ProcessTrack/$dayIndex")
    }

    fun getFile(ts: Long, pname: String?): File? {
        if (pname == null) {
            return null
        }

        val t2 = ts
        val dayIndex = t2 / 86400000
        // Colons in process names become underscores to give a valid file name. readAnrTraces maps
        // them back.
        return File(AppUtils.getBaseDir(g.a), "apminsight/ProcessTrack/" + dayIndex + "/" + pname.replace(':', '_') + ".txt")
    }

}
