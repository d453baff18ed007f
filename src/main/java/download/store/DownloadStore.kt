package download.store

import com.tonyodev.fetch2.Download

/** The stored downloads, by group id. */
interface DownloadStore {
    /**
     * Returns the downloads stored under one group id.
     */
    fun getDownloads(id: Int): List<Download>
}
