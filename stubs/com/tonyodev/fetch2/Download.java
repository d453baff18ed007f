// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

/** One download as the listeners see it. */
public interface Download {
    int getId();

    String getNamespace();

    String getUrl();

    String getFile();

    DownloadStatus getStatus();

    DownloadError getError();

    long getDownloaded();

    long getTotal();

    /** Percent done, or -1 while the size is unknown. */
    int getProgress();

    Extras getExtras();
}
