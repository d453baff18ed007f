// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: each load answers
// with a plain placeholder ad (PlaceholderAd) that reports through the app's listeners; TTAdNative.noAd,
// set by a test, makes every load answer "no ad".

package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;

public interface TTFeedAd {
    View getAdView();

    void setExpressRenderListener(MediationExpressRenderListener listener);

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void render();
}
