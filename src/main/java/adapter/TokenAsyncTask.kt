package adapter

import android.os.AsyncTask
import listener.ResultListener
import java.net.HttpURLConnection
import java.net.URL

/** Requests the first URL off the main thread and hands the response body (null on failure) to callback. */
@Suppress("DEPRECATION")
class TokenAsyncTask : AsyncTask<String, Void, String?>() {
    @JvmField
    var callback: ResultListener? = null

    override fun doInBackground(vararg urls: String?): String? = try {
        // Only the first URL is used. A missing URL, an error status or any other exception gives
        // null.
        val connection = URL(urls[0]).openConnection() as HttpURLConnection
        try {
            connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    } catch (e: Exception) {
        null
    }

    override fun onPostExecute(result: String?) {
        // Runs on the main thread, and without a callback the result is dropped.
        callback?.accept(result)
    }
}
