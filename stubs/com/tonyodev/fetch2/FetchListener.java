// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.DownloadBlock;

import java.util.List;

/** What a download goes through; each is called on the main thread. */
public interface FetchListener {
    default void onQueued(Download download, boolean waitingOnNetwork) {
    }

    default void onStarted(Download download, List<DownloadBlock> blocks, int totalBlocks) {
    }

    default void onDownloadBlockUpdated(Download download, DownloadBlock block, int totalBlocks) {
    }

    default void onProgress(Download download, long fetchedBytes, long downloadedBytes) {
    }

    default void onWaitingNetwork(Download download) {
    }

    default void onCompleted(Download download) {
    }

    default void onError(Download download, DownloadError error, Throwable throwable) {
    }

    default void onDeleted(Download download) {
    }
}
