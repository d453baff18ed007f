// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: each load answers
// with a plain placeholder ad (PlaceholderAd) that reports through the app's listeners; TTAdNative.noAd,
// set by a test, makes every load answer "no ad".

package com.bytedance.sdk.openadsdk;

import java.util.Map;

/** The app's privacy switches; the stand-in reads none of them. */
public abstract class TTCustomController {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public boolean isCanUseWifiState() {
        return true;
    }

    public boolean isCanUseMessage() {
        return true;
    }

    public Map<String, Object> userPrivacyConfig() {
        return null;
    }
}
