// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: it loads no ad
// and answers each request through the listener with a plain "no ad" error; nothing is shown.

package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public interface CSJSplashAd {
    MediationAdManager getMediationManager();

    void setSplashAdListener(SplashAdListener listener);

    void showSplashView(ViewGroup container);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
