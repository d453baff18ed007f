// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Registry of the monitors the app created. */
public final class f {
    /** The app's own monitor, once created. */
    public static volatile MonitorCrash b;
    /** Monitors by aid. */
    public static final Map<String, MonitorCrash> c_3 = new ConcurrentHashMap<>();

    private f() {
    }

    /** The path the SDK's own log goes to; it keeps none. */
    public static String j() {
        return null;
    }
}
