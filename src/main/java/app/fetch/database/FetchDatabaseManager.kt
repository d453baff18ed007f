/*
 * Keeps downloads in an insertion-ordered map, and update inserts or replaces whole records.
 */
package app.fetch.database

import com.tonyodev.fetch2.database.DownloadInfo

/**
 * The stored downloads, by id.
 */
class FetchDatabaseManager {
    private val downloads = LinkedHashMap<Int, DownloadInfo>()

    fun update(downloadInfo: DownloadInfo) {
        downloads[downloadInfo.a] = downloadInfo
    }

    fun updateDownloadState(downloadInfo: DownloadInfo) {
        // Changes only the status, and does nothing for a download that is not stored yet.
        downloads[downloadInfo.a]?.status = downloadInfo.status
    }

    fun getByGroup(group: Int): List<DownloadInfo> = downloads.values.filter { it.e_3 == group }
}
