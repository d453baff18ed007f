// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Extras;

import java.util.HashMap;
import java.util.Map;

/** What to download (url) and where to (file), with its headers and settings. */
public class Request {
    public final String url;
    public final String file;
    /** Caller's identifier. */
    public long a;
    /** Group id. */
    public int b;
    /** Request headers. */
    public final Map<String, String> c = new HashMap<>();
    /** Priority, as the caller set it. */
    public Object d;
    /** Network type, as the caller set it. */
    public Object e_3;
    /** Enqueue action, as the caller set it. */
    public Object g;
    /** Whether to start on enqueue. */
    public boolean h = true;
    /** Most automatic retries. */
    public int i;
    public Extras j = new Extras(new HashMap<>());

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public void addHeader(String key, String value) {
        c.put(key, value);
    }
}
