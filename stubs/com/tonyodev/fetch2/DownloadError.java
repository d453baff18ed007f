// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2;

public enum DownloadError {
    NONE,
    UNKNOWN,
    UNKNOWN_HOST,
    CONNECTION_TIMED_OUT,
    HTTP_NOT_FOUND,
    REQUEST_NOT_SUCCESSFUL,
    EMPTY_RESPONSE_FROM_SERVER,
    FILE_NOT_CREATED,
    UNKNOWN_IO_ERROR
}
