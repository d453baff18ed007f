// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

import java.util.HashMap;
import java.util.Map;

/** One app's crash monitor: keeps its tags. */
public class MonitorCrash {
    private final Map<String, String> tags = new HashMap<>();

    public MonitorCrash addTags(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public Map<String, String> getTags() {
        return tags;
    }
}
