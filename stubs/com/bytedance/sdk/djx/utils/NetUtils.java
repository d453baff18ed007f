// Stand-in for the drama SDK's response helper (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import com.bytedance.sdk.djx.model.DJXError;

import java.util.Map;

public final class NetUtils {
    private NetUtils() {
    }

    /** Copies the request id of a response's headers, when there is one, onto the error. */
    public static void injectReqId(DJXError error, Map<String, String> headers) {
        if (error == null || headers == null) {
            return;
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && "x-request-id".equalsIgnoreCase(e.getKey())) {
                error.requestId = e.getValue();
                return;
            }
        }
    }
}
