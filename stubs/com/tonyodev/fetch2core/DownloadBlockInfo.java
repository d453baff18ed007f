// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2core;

public class DownloadBlockInfo implements DownloadBlock {
    /** Download id. */
    public int a;
    /** Block position. */
    public int b;
    /** Start byte. */
    public long c;
    /** End byte. */
    public long d = -1L;
    /** Downloaded bytes. */
    public long e_3;

    @Override
    public int getDownloadId() {
        return a;
    }

    public void setDownloadId(int id) {
        a = id;
    }

    @Override
    public int getBlockPosition() {
        return b;
    }

    public void setBlockPosition(int position) {
        b = position;
    }

    @Override
    public long getStartByte() {
        return c;
    }

    public void setStartByte(long start) {
        c = start;
    }

    @Override
    public long getEndByte() {
        return d;
    }

    public void setEndByte(long end) {
        d = end;
    }

    @Override
    public long getDownloadedBytes() {
        return e_3;
    }

    public void setDownloadedBytes(long bytes) {
        e_3 = bytes;
    }
}
