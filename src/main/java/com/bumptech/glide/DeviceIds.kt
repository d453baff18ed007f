package com.bumptech.glide

import java.net.HttpURLConnection
import java.net.URL

object DeviceIds {
    /**
     * GET when body is null, else POST of body; returns the response text, or "" when the request
     * fails.
     */
    @JvmStatic
    fun request(url: String, headers: HashMap<String, String>?, body: ByteArray?): String {
        var connection: HttpURLConnection? = null
        return try {
            connection = URL(url).openConnection() as HttpURLConnection
            headers?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            if (body != null) {
                connection.requestMethod = "POST"
                // getOutputStream throws unless doOutput is true.
                connection.doOutput = true
                connection.outputStream.use { it.write(body) }
            }
            // Uses the platform default charset. An error status makes inputStream throw, which
            // ends in "".
            connection.inputStream.use { String(it.readBytes()) }
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        } finally {
            // Runs after both success and failure.
            connection?.disconnect()
        }
    }
}
