// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2.database;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.DownloadError;
import com.tonyodev.fetch2.DownloadStatus;
import com.tonyodev.fetch2core.Extras;

import fetch.NetworkPolicy;

import java.util.HashMap;
import java.util.Map;

/** The stored state of one download. */
public class DownloadInfo implements Download {
    /** Id. */
    public int a;
    /** Namespace. */
    public String b_3 = "";
    /** Url. */
    public String c = "";
    /** File path. */
    public String d = "";
    /** Group id. */
    public int e_3;
    /** Priority, as the caller set it. */
    public Object f;
    /** Request headers. */
    public final Map<String, String> g = new HashMap<>();
    /** Status. */
    public DownloadStatus j = DownloadStatus.NONE;
    /** Total bytes, or -1 when unknown. */
    public long k = -1L;
    /** Network type (the tree's fetch.NetworkPolicy for Fetch2's NetworkType). */
    public NetworkPolicy l = NetworkPolicy.ALL;
    /** Downloaded bytes. */
    public long m;
    /** Enqueue action, as the caller set it. */
    public Object o;
    /** Whether to start on enqueue. */
    public boolean q = true;
    public Extras r = new Extras(new HashMap<>());
    /** Most automatic retries. */
    public int s;
    /** Automatic retries so far. */
    public int t;
    private long identifier;
    private DownloadError error = DownloadError.NONE;

    @Override
    public int getId() {
        return a;
    }

    @Override
    public String getNamespace() {
        return b_3;
    }

    @Override
    public String getUrl() {
        return c;
    }

    @Override
    public String getFile() {
        return d;
    }

    @Override
    public DownloadStatus getStatus() {
        return j;
    }

    public void setStatus(DownloadStatus status) {
        j = status;
    }

    @Override
    public DownloadError getError() {
        return error;
    }

    /** Sets the error. */
    public void i(DownloadError error) {
        this.error = error;
    }

    @Override
    public long getDownloaded() {
        return m;
    }

    @Override
    public long getTotal() {
        return k;
    }

    @Override
    public int getProgress() {
        return k > 0 ? (int) (m * 100 / k) : (k == 0 ? 100 : -1);
    }

    @Override
    public Extras getExtras() {
        return r;
    }

    public long getIdentifier() {
        return identifier;
    }

    public void setIdentifier(long identifier) {
        this.identifier = identifier;
    }

    @Override
    public String toString() {
        return "DownloadInfo(id=" + a + ", url=" + c + ", file=" + d + ", status=" + j + ")";
    }
}
