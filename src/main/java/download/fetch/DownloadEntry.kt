package download.fetch

import com.tonyodev.fetch2.Download
import download.model.UpdateReason

/** The downloads of one group in a namespace, as of the last update, with what triggered it. */
class DownloadEntry(@JvmField val namespace: String) {
    @JvmField
    var downloads: List<Download> = emptyList()

    @JvmField
    var trigger: Download? = null

    @JvmField
    var reason: UpdateReason? = null

    /**
     * Replaces all three together; the list is held as given, not copied.
     */
    fun update(downloads: List<Download>, trigger: Download?, reason: UpdateReason) {
        this.downloads = downloads
        this.trigger = trigger
        this.reason = reason
    }
}
