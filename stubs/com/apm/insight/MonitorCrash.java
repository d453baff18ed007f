// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One app's crash monitor. */
public class MonitorCrash {
    /** The tags its reports carry. */
    public final Map<String, String> tags = new ConcurrentHashMap<>();

    public MonitorCrash addTags(String key, String value) {
        tags.put(key, value);
        return this;
    }
}
