// Stand-in for the drama SDK's host context holder (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import android.content.Context;

public final class HostContext {
    private static Context sContext;

    private HostContext() {
    }

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
