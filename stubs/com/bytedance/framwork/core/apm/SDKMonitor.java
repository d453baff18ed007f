// Stand-in for the APM SDK monitor (com.bytedance.framwork.core.apm), which no registry serves: it keeps
// the reported entries in memory.

package com.bytedance.framwork.core.apm;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores each report in memory as an Object array tagged service, common_log or sla instead of
 * sending it; getEntries returns a copy.
 */
public class SDKMonitor {
    private final List<Object[]> entries = new ArrayList<>();

    public synchronized void monitorService(String serviceName, int status, JSONObject duration, JSONObject category,
                                            JSONObject metric, JSONObject extraLog, int sampleFlag) {
        entries.add(new Object[]{"service", serviceName, status, duration, category, metric, extraLog, sampleFlag});
    }

    public synchronized void monitorCommonLogInternal(String logType, JSONObject logData, long time) {
        entries.add(new Object[]{"common_log", logType, logData, time});
    }

    public synchronized void monitorSLA(long duration, long sendTime, String url, String ip, String traceCode,
                                        int status, JSONObject extra) {
        entries.add(new Object[]{"sla", duration, sendTime, url, ip, traceCode, status, extra});
    }

    public synchronized List<Object[]> getEntries() {
        return new ArrayList<>(entries);
    }
}
