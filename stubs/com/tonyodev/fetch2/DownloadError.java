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
    UNKNOWN_IO_ERROR,
    WRITE_PERMISSION_DENIED,
    NO_STORAGE_SPACE,
    NO_NETWORK_CONNECTION,
    REQUEST_ALREADY_EXIST,
    DOWNLOAD_NOT_FOUND,
    FETCH_DATABASE_ERROR,
    REQUEST_WITH_ID_ALREADY_EXIST,
    FILE_NOT_FOUND,
    FETCH_FILE_SERVER_URL_INVALID,
    INVALID_CONTENT_HASH,
    FAILED_TO_UPDATE_REQUEST,
    FAILED_TO_ADD_COMPLETED_DOWNLOAD,
    FETCH_FILE_SERVER_INVALID_RESPONSE,
    REQUEST_DOES_NOT_EXIST,
    ENQUEUE_NOT_SUCCESSFUL,
    COMPLETED_NOT_ADDED_SUCCESSFULLY,
    ENQUEUED_REQUESTS_ARE_NOT_DISTINCT,
    FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE,
    FAILED_TO_RENAME_FILE,
    FILE_ALLOCATION_FAILED,
    HTTP_CONNECTION_NOT_ALLOWED;

    /** The exception behind the error, when one was caught. */
    public Throwable error;
}
