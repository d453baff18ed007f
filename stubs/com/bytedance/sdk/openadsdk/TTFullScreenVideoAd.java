// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: each load answers
// with a plain placeholder ad (PlaceholderAd) that reports through the app's listeners; TTAdNative.noAd,
// set by a test, makes every load answer "no ad".

package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public interface TTFullScreenVideoAd {
    MediationAdManager getMediationManager();

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);

    interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdClose();
    }
}
