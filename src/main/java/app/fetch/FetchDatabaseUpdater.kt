/*
 * Passes each DownloadInfo update straight to the wrapped DatabaseManagerWrapper.
 */
package app.fetch

import app.fetch.database.DatabaseManagerWrapper

import com.tonyodev.fetch2.database.DownloadInfo

class FetchDatabaseUpdater(
    val fetchDatabaseManagerWrapper: DatabaseManagerWrapper
) {
    fun update(downloadInfo: DownloadInfo) {
        fetchDatabaseManagerWrapper.update(downloadInfo)
    }
}
