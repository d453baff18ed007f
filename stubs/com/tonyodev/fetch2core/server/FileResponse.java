// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2core.server;

/** A Fetch file server's answer. */
public class FileResponse {
    public final int status;
    public final int type;
    public final int connection;
    public final long date;
    public final long contentLength;
    public final String md5;
    public final String sessionId;

    public FileResponse(int status, int type, int connection, long date, long contentLength, String md5,
                        String sessionId) {
        this.status = status;
        this.type = type;
        this.connection = connection;
        this.date = date;
        this.contentLength = contentLength;
        this.md5 = md5;
        this.sessionId = sessionId;
    }
}
