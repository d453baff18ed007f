// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: it loads no ad
// and answers each request through the listener with a plain "no ad" error; nothing is shown.

package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTNativeExpressAd {
    View getExpressAdView();

    void setExpressInteractionListener(AdInteractionListener listener);

    void render();

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}
