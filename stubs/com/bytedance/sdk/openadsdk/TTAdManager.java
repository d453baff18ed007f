// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: it loads no ad
// and answers each request through the listener with a plain "no ad" error; nothing is shown.

package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
