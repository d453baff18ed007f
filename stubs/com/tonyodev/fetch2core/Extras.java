// Stand-in for the Fetch2 downloader (com.tonyodev.fetch2, fetch2core), which no registry serves: a small
// real downloader over OkHttp that writes each request to its file and reports to the added listeners.

package com.tonyodev.fetch2core;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** String extras carried with a download. */
public class Extras implements Serializable {
    public final Map<String, String> a;

    public Extras(Map<String, String> data) {
        this.a = new HashMap<>(data);
    }

    public Map<String, String> toMap() {
        return new HashMap<>(a);
    }
}
