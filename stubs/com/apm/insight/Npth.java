// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

public final class Npth {
    private static boolean stopUpload;

    private Npth() {
    }

    public static boolean isStopUpload() {
        return stopUpload;
    }

    /** No native handler is installed, so no native crash is ever seen. */
    public static boolean hasCrashWhenNativeCrash() {
        return false;
    }
}
