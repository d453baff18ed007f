// Stand-in for the drama SDK's HTTP entry point (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net;

import android.content.Context;
import android.os.Build;

import com.bytedance.sdk.djx.net.req.PostBuilder;
import com.bytedance.sdk.djx.utils.HostContext;

import java.util.HashMap;
import java.util.Map;

public final class NetClient {
    private NetClient() {
    }

    public static PostBuilder post() {
        return new PostBuilder();
    }

    /** The parameters every request carries: the platform, its version and the host app. */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("os", "android");
        params.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        Context context = HostContext.getContext();
        if (context != null) {
            params.put("package_name", context.getPackageName());
        }
        return params;
    }
}
