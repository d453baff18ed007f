// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight;

public enum CrashType {
    LAUNCH,
    JAVA,
    CUSTOM_JAVA,
    NATIVE,
    ANR,
    BLOCK,
    ENSURE,
    DART,
    EXIT,
    PORTRAIT,
    ALL
}
