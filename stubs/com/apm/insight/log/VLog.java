// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight.log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A log kept in memory per path; flushing hands its lines to flushed(). */
public final class VLog {
    private static final Map<String, VLog> LOGS = new ConcurrentHashMap<>();
    private static final List<String> FLUSHED = new ArrayList<>();

    private final List<String> lines = new ArrayList<>();

    private VLog() {
    }

    /** The log for the path, or null when none was opened. */
    public static VLog getInstance(String path) {
        return path == null ? null : LOGS.get(path);
    }

    public static VLog open(String path) {
        return LOGS.computeIfAbsent(path, p -> new VLog());
    }

    public synchronized void write(String line) {
        lines.add(line);
    }

    public void asyncFlush() {
        List<String> copy;
        synchronized (this) {
            copy = new ArrayList<>(lines);
            lines.clear();
        }
        synchronized (FLUSHED) {
            FLUSHED.addAll(copy);
        }
    }

    /** Flushes every open log. */
    public static void flush() {
        for (VLog log : LOGS.values()) {
            log.asyncFlush();
        }
    }

    public static List<String> flushed() {
        synchronized (FLUSHED) {
            return new ArrayList<>(FLUSHED);
        }
    }
}
