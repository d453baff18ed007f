// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight.log;

/** The SDK's file log: none is opened here, so there is nothing to flush. */
public final class VLog {
    private VLog() {
    }

    /** The open log for the path; none is open. */
    public static VLog getInstance(String path) {
        return null;
    }

    public void asyncFlush() {
    }

    public static void flush() {
    }
}
