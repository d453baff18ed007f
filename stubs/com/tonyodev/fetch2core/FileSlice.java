// Stand-in for Fetch2's file slice (com.tonyodev.fetch2core.FileSlice), which no registry serves: the byte
// range of a download that one slice task fetches.
package com.tonyodev.fetch2core;

public class FileSlice {
    public final int downloadId;
    public final int position;
    public final long startBytes;
    public final long endBytes;
    public long downloadedBytes;

    public FileSlice(int downloadId, int position, long startBytes, long endBytes, long downloadedBytes) {
        this.downloadId = downloadId;
        this.position = position;
        this.startBytes = startBytes;
        this.endBytes = endBytes;
        this.downloadedBytes = downloadedBytes;
    }

    @Override
    public String toString() {
        return "FileSlice(id=" + downloadId + ", position=" + position + ", start=" + startBytes + ", end=" + endBytes
                + ", downloaded=" + downloadedBytes + ")";
    }
}
