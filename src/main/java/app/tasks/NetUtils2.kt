package app.tasks

import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import com.tonyodev.fetch2.database.DownloadInfo
import download.fetch.DownloadRequest

/**
 * A named background thread with its Handler: the crash collector's work runs on the default one,
 * the periodic collection on the collector one. Also holds the search screens' last query texts.
 */
class NetUtils2 private constructor(name: String) {
    /**
     * The thread starts at construction and is not quit here, so its looper lives as long as the
     * instance.
     */
    private val thread = HandlerThread(name).apply { start() }
    @JvmField
    val handler: Handler = Handler(thread.looper)

    /**
     * post returns false when the looper is exiting, and the task is then dropped.
     */
    fun post(task: Runnable): Boolean = handler.post(task)

    fun postDelayed(task: Runnable, delayMs: Long): Boolean = handler.postDelayed(task, delayMs)

    fun execute(task: Runnable) {
        handler.post(task)
    }

    fun remove(task: Runnable) {
        handler.removeCallbacks(task)
    }

    companion object {
        /**
         * Each thread is created on first use, so a thread that is never asked for never starts.
         */
        private val default by lazy { NetUtils2("npth_default") }
        private val collectorThread by lazy { NetUtils2("npth_collector") }

        /**
         * These are shared by every search screen and start empty.
         */
        @JvmStatic var searchKey: String = ""
        @JvmStatic var searchKeyword: String = ""
        @JvmStatic var lastSearchText: String = ""

        @JvmStatic fun getInstance(): NetUtils2 = default
        @JvmStatic fun get(): NetUtils2 = default
        @JvmStatic fun collector(): NetUtils2 = collectorThread

        /**
         * Build.DISPLAY may be null; null becomes "".
         */
        @JvmStatic fun getRomVersion(): String = Build.DISPLAY ?: ""

        /** A download slice's GET from byte rangeStart on; segment (the slice's number) is not sent. */
        @JvmStatic fun createRequest(download: DownloadInfo, rangeStart: Long, segment: Int): DownloadRequest {
            // The headers are copied, so adding Range leaves the download's own header map as it
            // was.
            val headers = HashMap(download.g)
            // The range is open-ended: rangeStart 1000 asks for byte 1000 through to the end of
            // the file.
            headers["Range"] = "bytes=$rangeStart-"
            return DownloadRequest(download.c, headers, download.d, Uri.parse(download.d), download.identifier, "GET", download.r)
        }

        /** Where a slice keeps its downloaded byte count. */
        @JvmStatic fun getSliceFilePath(id: Int, position: Int, dir: String): String = "$dir/$id.$position.data"
    }
}
