// Stand-in for the drama SDK's screen-size helper (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import android.content.Context;
import android.content.res.Resources;

public final class UIUtil {
    private UIUtil() {
    }

    public static int getScreenWidth(Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return res.getDisplayMetrics().widthPixels;
    }

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px) {
        return px2dp((float) px);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
