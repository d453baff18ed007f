// Stand-in for APM Insight's AppLog (com.apm.applog), which no registry serves: the settings it is started with.

package com.apm.applog;

public class InitConfig {
    private final String aid;
    private final String token;
    private final boolean congestionControlEnable;

    public InitConfig(String aid, String token, boolean congestionControlEnable) {
        this.aid = aid;
        this.token = token;
        this.congestionControlEnable = congestionControlEnable;
    }

    public String getAid() {
        return aid;
    }

    public String getToken() {
        return token;
    }

    public boolean isCongestionControlEnable() {
        return congestionControlEnable;
    }
}
