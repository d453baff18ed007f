// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which no registry serves: it keeps the
// configuration, ids and events the app hands it in memory and hands them back; nothing is uploaded.

package com.bytedance.applog.attribution;

/** Attribution is not requested from any server; init only records that it ran. */
public final class AttributionHelper {
    public static final AttributionHelper INSTANCE = new AttributionHelper();

    private volatile boolean initialized;

    private AttributionHelper() {
    }

    public void init() {
        initialized = true;
    }
}
