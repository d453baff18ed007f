package app.fetch.database

import com.tonyodev.fetch2.database.DownloadInfo

/**
 * Every access to the database manager goes through lock.
 */
class DatabaseManagerWrapper(val fetchDatabaseManager: FetchDatabaseManager) {
    /**
     * The manager's LinkedHashMap has no locking of its own; every call must hold this.
     */
    val lock = Any()

    fun update(downloadInfo: DownloadInfo) {
        synchronized(lock) { fetchDatabaseManager.update(downloadInfo) }
    }

    fun getByGroup(group: Int): List<DownloadInfo> = synchronized(lock) { fetchDatabaseManager.getByGroup(group) }
}
