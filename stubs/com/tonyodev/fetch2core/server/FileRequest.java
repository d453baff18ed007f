// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2core.server;

import com.tonyodev.fetch2core.Extras;

/** A request to a Fetch file server. */
public class FileRequest {
    public final int type;
    public final String fileResourceId;
    public final long rangeStart;
    public final long rangeEnd;
    public final String authorization;
    public final String client;
    public final Extras extras;
    public final int page;
    public final int size;
    public final boolean persistConnection;

    public FileRequest(int type, String fileResourceId, long rangeStart, long rangeEnd, String authorization,
                       String client, Extras extras, int page, int size, boolean persistConnection) {
        this.type = type;
        this.fileResourceId = fileResourceId;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.authorization = authorization;
        this.client = client;
        this.extras = extras;
        this.page = page;
        this.size = size;
        this.persistConnection = persistConnection;
    }
}
