/*
 * Sets a DownloadInfo's status for each download lifecycle event, saves it through
 * FetchDatabaseUpdater and then passes the event on to a FetchListener. Completion, start and
 * error events are saved before being passed on, while progress and block updates are only passed
 * on. Every method first checks the shared stopped flag and returns at once when it is set.
 */
package app.fetch

import app.fetch.config.FetchDefaults
import com.tonyodev.fetch2.FetchListener
import com.tonyodev.fetch2.DownloadError
import com.tonyodev.fetch2.DownloadStatus

import com.tonyodev.fetch2.database.DownloadInfo
import com.tonyodev.fetch2core.DownloadBlock

class DownloadStatusListener(
    val downloadInfoUpdater: FetchDatabaseUpdater,
    val fetchListener: FetchListener
) {
    /**
     * Volatile so that a stop set on one thread is seen by callbacks running on other threads;
     * once true, no status is written and no event reaches fetchListener.
     */
    @Volatile
    var stopped = false

    fun onCompleted(download: DownloadInfo) {
        if (stopped) {
            return
        }
        download.status = DownloadStatus.COMPLETED
        downloadInfoUpdater.update(download)
        fetchListener.onCompleted(download)
    }

    fun onDownloadBlockUpdated(
        download: DownloadInfo,
        downloadBlock: DownloadBlock,
        totalBlocks: Int
    ) {
        if (stopped) {
            return
        }
        fetchListener.onDownloadBlockUpdated(download, downloadBlock, totalBlocks)
    }

    fun onError(
        download: DownloadInfo,
        error: DownloadError,
        exception: Exception?
    ) {
        if (stopped) {
            return
        }
        // A lost network connection requeues the download without changing t, so this kind of
        // error never leads to FAILED.
        if (download.error == DownloadError.NO_NETWORK_CONNECTION) {
            download.status = DownloadStatus.QUEUED
            download.i(FetchDefaults.defaultCompletion)
            downloadInfoUpdater.update(download)
            fetchListener.onQueued(download, true)
            return
        }
        // Any other error requeues while t is below 3 and raises it by one: t=2 becomes 3 and
        // requeues, and the next error with t=3 falls through to FAILED.
        if (download.t < 3) {
            download.t = download.t + 1
            download.status = DownloadStatus.QUEUED
            download.i(FetchDefaults.defaultCompletion)
            downloadInfoUpdater.update(download)
            fetchListener.onQueued(download, true)
            return
        }

        download.status = DownloadStatus.FAILED
        downloadInfoUpdater.update(download)
        fetchListener.onError(download, error, exception)
    }

    fun onProgress(
        download: DownloadInfo,
        fetchedBytes: Long,
        downloadedBytes: Long
    ) {
        if (stopped) {
            return
        }
        fetchListener.onProgress(download, fetchedBytes, downloadedBytes)
    }

    fun onStarted(
        download: DownloadInfo,
        downloadBlocks: List<DownloadBlock>,
        totalBlocks: Int
    ) {
        if (stopped) {
            return
        }
        download.status = DownloadStatus.DOWNLOADING
        downloadInfoUpdater.update(download)
        fetchListener.onStarted(download, downloadBlocks, totalBlocks)
    }

    /**
     * Unlike the other methods, this one saves the DOWNLOADING status without calling update and
     * without notifying fetchListener.
     */
    fun saveDownloading(download: DownloadInfo) {
        if (stopped) {
            return
        }
        download.status = DownloadStatus.DOWNLOADING
        // Written straight to the database manager while holding the wrapper's lock
        val wrapper = downloadInfoUpdater.fetchDatabaseManagerWrapper
        synchronized(wrapper.lock) {
            wrapper.fetchDatabaseManager.updateDownloadState(download)
        }
    }
}
