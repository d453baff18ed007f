// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: it loads no ad
// and answers each request through the listener with a plain "no ad" error; nothing is shown.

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
