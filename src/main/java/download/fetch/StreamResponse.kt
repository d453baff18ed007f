/*
 * Immutable holder for one server response and its request; reserved is accepted but not stored.
 */
package download.fetch

import java.io.InputStream

class StreamResponse(
    val statusCode: Int, val chunked: Boolean, val contentLength: Long, val stream: InputStream?,
    val request: DownloadRequest, val hash: String, val responseHeaders: Map<String, String>,
    val isSuccessful: Boolean, reserved: String?
)
