// Stand-in for the APM Insight crash SDK (com.apm.insight), which no registry serves: it keeps what the
// app hands it in memory and hands that back; it installs no native handler and uploads nothing.

package com.apm.insight.runtime;

public class ConfigManager {
    private int logcatDumpCount = 512;
    private int logcatLevel;
    private String appRegion = "cn";

    public int getLogcatDumpCount() {
        return logcatDumpCount;
    }

    public void setLogcatDumpCount(int count) {
        logcatDumpCount = count;
    }

    public int getLogcatLevel() {
        return logcatLevel;
    }

    public void setLogcatLevel(int level) {
        logcatLevel = level;
    }

    public String getAppRegion() {
        return appRegion;
    }

    public void setAppRegion(String region) {
        appRegion = region;
    }
}
