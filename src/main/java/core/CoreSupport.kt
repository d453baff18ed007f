package core

import android.os.Looper
import android.os.SystemClock
import android.util.Printer
import app.callback.HttpStatusException
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.GZIPOutputStream

/**
 * The analytics network client, and the record of the main looper's dispatches that crash reports
 * carry.
 */
class CoreSupport {
    /**
     * method 0 is GET, else POST with data as the body (gzipped when gzip is set). encryptType
     * names how the server may encrypt its reply; the caller decrypts it. A status other than 200
     * throws HttpStatusException.
     */
    fun request(method: Byte, url: String?, data: JSONObject?, headers: Map<String, String?>, encryptType: Byte,
                gzip: Boolean, timeout: Int): ByteArray {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.connectTimeout = timeout
            connection.readTimeout = timeout
            for ((key, value) in headers) connection.setRequestProperty(key, value)
            if (method.toInt() != 0) {
                connection.requestMethod = "POST"
                connection.doOutput = true
                var body = (data ?: JSONObject()).toString().toByteArray()
                if (gzip) {
                    val out = ByteArrayOutputStream()
                    GZIPOutputStream(out).use { it.write(body) }
                    body = out.toByteArray()
                    connection.setRequestProperty("Content-Encoding", "gzip")
                }
                connection.outputStream.use { it.write(body) }
            }
            val status = connection.responseCode
            if (status != HttpURLConnection.HTTP_OK) throw HttpStatusException(status, connection.responseMessage)
            return connection.inputStream.use { it.readBytes() }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        private val history = ArrayDeque<String>()
        private var current: String? = null
        private var currentStart = 0L

        init {
            Looper.getMainLooper().setMessageLogging(Printer { line ->
                synchronized(history) {
                    if (line.startsWith(">>>>> Dispatching")) {
                        current = line
                        currentStart = SystemClock.uptimeMillis()
                    } else if (line.startsWith("<<<<< Finished")) {
                        current?.let { history.addLast(it) }
                        if (history.size > 50) history.removeFirst()
                        current = null
                    }
                }
            })
        }

        /** The last main-looper dispatches recorded since this class was first used, oldest first. */
        @JvmStatic
        fun historyMessages(): JSONArray = synchronized(history) { JSONArray(history.toList()) }

        /** The dispatch running now on the main looper, with how long it has run, or null. */
        @JvmStatic
        fun currentMessage(now: Long): JSONObject? = synchronized(history) {
            val line = current ?: return null
            JSONObject().put("message", line).put("duration", now - currentStart)
        }
    }
}
