// Stand-in for the drama SDK's event uploader (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net.log;

import com.bytedance.sdk.djx.utils.LG;

import org.json.JSONObject;

/** The SDK's event channel; with no event server this stand-in writes each event to the log. */
public final class Upload4AppLog {
    public static final Upload4AppLog DEFAULT = new Upload4AppLog();

    private Upload4AppLog() {
    }

    public void send(String event, String category, JSONObject params, JSONObject extra) {
        LG.d("Upload4AppLog", event + " " + (params == null ? "{}" : params.toString()));
    }
}
