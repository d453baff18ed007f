// Stand-in for the drama SDK's inner context access (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import android.content.Context;

public final class InnerManager {
    private InnerManager() {
    }

    public static Context getContext() {
        return HostContext.getContext();
    }
}
