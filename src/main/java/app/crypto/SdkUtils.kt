/*
 * Gathers unrelated static helpers in one object: device and ROM probes (Flyme, MIUI, CPU ABIs,
 * status bar height), permission and network checks, reflective access to the main thread's
 * message queue, zoom validation, and a word-based block cipher. The cipher path runs from string
 * to UTF-8 bytes, then bytesToInts (little-endian words, optionally plus a length word), then a
 * round loop built on mix, then intsToBytes, with Base64Codec wrapping the result as text.
 * Encryption appends the length word and decryption trims to it, so the two must be used as a pair
 * with the same key. Several probes cache their first result in object fields and never refresh
 * it.
 */
package app.crypto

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
import app.codec.Base64Codec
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
        // Strips "Flyme", "OS" and spaces, then parses only the first remaining character if it is
        // a digit; for example "Flyme 8.1.0" becomes "8.1.0", then "8", giving 8. Non-Flyme builds
        // give 0.
        var version = 0
        val display = Build.DISPLAY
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
            // Reads the internal status_bar_height dimension id by reflection; any failure falls
            // through to the 25dp estimate below.
            val c = Class.forName("com.android.internal.R\$dimen")
            val o = c.newInstance()
            val field = c.getField("status_bar_height")
            val x = field[o] as Int
            result = context.applicationContext.resources.getDimensionPixelSize(x)
        } catch (e: Exception) {
            e.printStackTrace()
            result = 0
        }
        if (result == 0) {
            val density = context.resources.displayMetrics.density
            // Fallback of 25dp rounded to pixels, e.g. density 2.75 gives 25 × 2.75 + 0.5 = 69.25,
            // truncated to 69.
            return (25.0f * density + 0.5f).toInt()
        }
        return result
    }

    /**
     * 获取MIUI系统版本号
     */
    val miuiUiVersionCode: String?
        get() {
            // Runs getprop in a child process and returns its first output line, which is null
            // when nothing is printed; an IOException also yields null.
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

    /**
     * Returns false at the first permission that is either not granted to this process or whose
     * app-op mode is neither allowed nor foreground; permissions without an app-op skip the second
     * check, and an empty list yields true.
     */
    @SuppressLint("WrongConstant")
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        var appOpsManager: AppOpsManager? = null
        for (permission in permissions) {
            val result = context.checkPermission(
                permission,
                android.os.Process.myPid(),
                Process.myUid()
            )
            if (result == PackageManager.PERMISSION_DENIED) {
                return false
            }
            val op = AppOpsManager.permissionToOp(permission)
            if (op.isNullOrEmpty()) {
                continue
            }
            // The AppOpsManager is fetched lazily, only once a permission with an app-op is met,
            // and then reused for the rest of the loop.
            if (appOpsManager == null) {
                appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            }
            val mode = appOpsManager.checkOpNoThrow(
                op,
                Process.myUid(),
                context.packageName
            )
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

    /**
     * Checks the active network first and, only if it is absent or disconnected, scans every
     * network for any connected one.
     */
    fun Context.isNetworkConnected(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val netInfo = cm.activeNetworkInfo
        var isConnected = netInfo != null && netInfo.isConnected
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


    /**
     * Inverse of bytesToInts: byte i is taken from word i/4 at bit offset 8·(i mod 4). With isPack
     * the last word is the original byte length and is dropped; it must fall within the final data
     * word, e.g. three words give n = 8 and m must be 5..8, otherwise null is returned.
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
            bytes[i] = (v[i shr 2] ushr ((i and 3) shl 3) and 0xff).toByte()
            i++
        }
        return bytes
    }

    /**
     * Packs bytes little-endian into words, rounding up for a partial last word, e.g. 5 bytes give
     * 2 words. With isPack one extra word holding the byte count is appended, so 5 bytes become
     * [w0, w1, 5].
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
            // Masking with 0xff stops sign extension of negative bytes from spilling into higher
            // byte lanes of the word.
            v[i shr 2] = v[i shr 2] or (((data[i].toInt() and 0xff) shl ((i and 3) shl 3)))
            i++
        }
        return v
    }

    /**
     * Round function shared by encryptBytes and decryptBytes. Kotlin infix bit functions bind
     * looser than +, so this evaluates as ((z>>>5 ^ y<<2) + (y>>>3 ^ z<<4)) ^ ((sum ^ y) + (key[(p
     * & 3) ^ e] ^ z)), picking one of the four key words from p and e.
     */
    fun mix(sum: Int, y: Int, z: Int, p: Int, key: IntArray, e: Int): Int {
        return (z ushr 5 xor (y shl 2)) + (y ushr 3 xor (z shl 4)) xor
                (sum xor y) + (key[p and 3 xor e] xor z)
    }

    // XXTEA-style block decryption, key padded or cut to 16 bytes
    fun decryptBytes(data: ByteArray, keyString: ByteArray): ByteArray? {
        // Empty input is returned as is. Input is read as plain words without a length word,
        // because the final intsToBytes call treats the last decrypted word as the stored length
        // and trims to it, returning null when it is out of range.
        if (data.size == 0) {
            return data
        }
        val v = bytesToInts(data, false)
        var key = keyString
        // Keys are zero-padded or truncated to 16 bytes so k always has exactly four words,
        // matching the 0..3 index mix computes.
        if (key.size != 16) {
            val buf = ByteArray(16)
            if (key.size < 16) System.arraycopy(key, 0, buf, 0, key.size)
            else System.arraycopy(key, 0, buf, 0, 16)
            key = buf
        }
        val k = bytesToInts(key, false)
        val n = v.size - 1
        // With fewer than two words no rounds run and the input words go straight to the length
        // check.
        if (n >= 1) {
            var z = v[n]
            var y = v[0]
            val delta = 1346980673
            // Round count grows as the block shrinks, e.g. 3 words give 6 + 52/3 = 23 rounds.
            val q = 6 + 52 / (n + 1)
            // Starts from the sum encryption ends with, Int overflow wrapping the same way on both
            // sides, and walks words from last to first undoing each step before subtracting
            // delta; the loop stops when sum is back at zero.
            var sum = q * delta
            while (sum != 0) {
                val e = sum ushr 2 and 3
                var p = n
                while (p > 0) {
                    z = v[p - 1]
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
        // Appends the byte-length word before encrypting, so even a single data byte yields two
        // words and rounds do run; decryptBytes later relies on that word.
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
            // Each of the q rounds adds delta, takes e from bits 2..3 of sum, then updates every
            // word from first to last using its right neighbour y and the just-updated left value
            // z, wrapping from v[n] back to v[0].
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
        // No trimming here; the output is a whole number of words, e.g. 5 input bytes become 12
        // bytes.
        return intsToBytes(v, false)
    }

    /**
     * Encrypts the UTF-8 bytes of content under the UTF-8 bytes of key and wraps them with
     * Base64Codec.encode; decryptString reverses both steps.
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
     * Only UnsupportedEncodingException is caught here; a null result also comes from decryptBytes
     * rejecting the stored length, as can happen with a wrong key or altered data.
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
    /**
     * Reads the queue's private mMessages field by reflection and returns the Message it holds,
     * caching the Field after the first lookup; any reflection failure returns null, and a failed
     * lookup is retried on the next call.
     */
    fun getPendingMessage(messageQueue: MessageQueue): Message? {
        if (sMessagesField == null) {
            try {
                val clz = Class.forName("android.os.MessageQueue")
                sMessagesField = clz.getDeclaredField("mMessages")
                sMessagesField!!.isAccessible = true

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
        // Caches the main looper's queue on first call; on the main thread it comes from
        // Looper.myQueue(), elsewhere from the main looper directly.
        if (sMessageQueue == null && Looper.getMainLooper() != null) {
            val main = Looper.getMainLooper()
            sMessageQueue = if (main === Looper.myLooper()) Looper.myQueue() else main.queue
        }
        return sMessageQueue
    }


    var maxMemory: Long = -1L

    var processTrackFile: File? = null

    var pidString: String? = null

    private var cpuAbi: String? = null

    /**
     * Joins all supported ABIs with ", ", e.g. "arm64-v8a, armeabi-v7a", falling back to
     * Build.CPU_ABI when the list is empty; the first result, or "unknown" after an exception, is
     * cached in cpuAbi for the life of the process.
     */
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

    /**
     * Requires strictly increasing levels, so equal values also throw, e.g. (1, 1, 3) fails the
     * first check and (1, 2, 2) the second.
     */
    fun checkZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
        if (minZoom >= midZoom) {
            throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
        } else if (midZoom >= maxZoom) {
            throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
        }
    }


}
