// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which no registry serves: it keeps the
// configuration, ids and events the app hands it in memory and hands them back; nothing is uploaded.

package com.bytedance.applog;

/** The report hosts; none is set, as nothing is uploaded. */
public final class UriConfig {
    public String[] sendUris;
    public String registerUri;
    public String settingUri;
    public String abUri;
    public String activeUri;
    public String businessUri;
    public String profileUri;
    public String reportOaidUri;
    public String alinkAttributionUri;
    public String alinkQueryUri;
    public final int region;

    public UriConfig(int region) {
        this.region = region;
    }
}
