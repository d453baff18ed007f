// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which no registry serves: it keeps the
// configuration, ids and events the app hands it in memory and hands them back; nothing is uploaded.

package com.bytedance.applog;

import java.util.List;
import java.util.Map;

/** What the app configures AppLog with; the stand-in reads its switches back, nothing more. */
public class InitConfig {
    /**
     * Holds the app id, channel, region and four switches the app sets, and returns a fixed value
     * from every other getter whatever the app configures.
     */
    private final String aid;
    private final String channel;
    private UriConfig uriConfig;
    private boolean logEnable;
    private boolean autoStart;
    private boolean autoTrackEnabled = true;
    private boolean deferredALinkEnabled;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    public String getAid() {
        return aid;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Keeps only the region number in a new UriConfig whose host fields all stay null, whereas the
     * real SDK picks its report hosts from the region.
     */
    public void setUriConfig(int region) {
        uriConfig = new UriConfig(region);
    }

    public UriConfig getUriConfig() {
        return uriConfig;
    }

    public void setLogEnable(boolean enable) {
        logEnable = enable;
    }

    public boolean isLogEnable() {
        return logEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean autoStart() {
        return autoStart;
    }

    public void setAutoTrackEnabled(boolean enable) {
        autoTrackEnabled = enable;
    }

    public boolean isAutoTrackEnabled() {
        return autoTrackEnabled;
    }

    public void enableDeferredALink() {
        deferredALinkEnabled = true;
    }

    public boolean isDeferredALinkEnabled() {
        return deferredALinkEnabled;
    }

    // Settings the app reads back but never sets: the defaults.

    public Object getEncryptor() {
        return null;
    }

    public javax.net.ssl.SSLSocketFactory getSslSocketFactory() {
        return null;
    }

    public Object getLogger() {
        return null;
    }

    public boolean isAbEnable() {
        return false;
    }

    public boolean isAutoActive() {
        return true;
    }

    public boolean isH5BridgeEnable() {
        return false;
    }

    public boolean isH5CollectEnable() {
        return false;
    }

    public List<String> getH5BridgeAllowlist() {
        return null;
    }

    public boolean isH5BridgeAllowAll() {
        return false;
    }

    public int getAutoTrackEventType() {
        return 0;
    }

    public boolean isExposureEnabled() {
        return false;
    }

    public boolean isMonitorEnabled() {
        return false;
    }

    public boolean isScreenOrientationEnabled() {
        return false;
    }

    public String getUserUniqueId() {
        return null;
    }

    public String getUserUniqueIdType() {
        return null;
    }

    public boolean isOaidEnabled() {
        return true;
    }

    public boolean isReportOaidEnable() {
        return true;
    }

    public boolean isMacEnable() {
        return false;
    }

    public boolean isAndroidIdEnabled() {
        return true;
    }

    public boolean isOperatorInfoEnabled() {
        return false;
    }

    public boolean isIccIdEnabled() {
        return false;
    }

    public boolean isSerialNumberEnable() {
        return false;
    }

    public boolean isAutoTrackFragmentEnabled() {
        return false;
    }

    public boolean isSilenceInBackground() {
        return false;
    }

    public boolean isHarmonyEnabled() {
        return false;
    }

    public int getTrackCrashType() {
        return 0;
    }

    public String getSpName() {
        return null;
    }

    public String getDbName() {
        return null;
    }

    public boolean isHandleLifeCycle() {
        return true;
    }

    public String getVersionMinor() {
        return null;
    }

    public int getVersionCode() {
        return 0;
    }

    public String getVersion() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public Object getPicker() {
        return null;
    }

    public String getRegion() {
        return null;
    }

    public String getLanguage() {
        return null;
    }

    public boolean isPlayEnable() {
        return false;
    }

    public boolean isGaidEnabled() {
        return false;
    }

    public boolean isTrackEventEnabled() {
        return true;
    }

    public boolean isLaunchTerminateEnabled() {
        return false;
    }

    public long getGaidTimeOutMilliSeconds() {
        return 0;
    }

    public boolean isPageMetaAnnotationEnable() {
        return false;
    }

    public HeaderCallback getHttpHeaderCallback() {
        return null;
    }

    public Map<String, String> getHttpHeaders() {
        return null;
    }

    public boolean isCongestionControlEnable() {
        return false;
    }

    /** Supplies request headers on demand. */
    public interface HeaderCallback {
        Map<String, String> get();
    }
}
