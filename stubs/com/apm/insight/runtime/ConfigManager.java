// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight.runtime;

/** The crash SDK's settings: the defaults. */
public class ConfigManager {
    public int getLogcatDumpCount() {
        return 512;
    }

    public int getLogcatLevel() {
        return 0;
    }

    public String getAppRegion() {
        return "cn";
    }
}
