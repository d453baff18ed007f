/*
 * Immutable bundle of one download request's parameters; fileUri is accepted but not stored.
 */
package download.fetch

import android.net.Uri

import com.tonyodev.fetch2core.Extras

class DownloadRequest(
    val url: String, val headers: Map<String, String>, val file: String, fileUri: Uri,
    val identifier: Long, val requestMethod: String, val extras: Extras
)
