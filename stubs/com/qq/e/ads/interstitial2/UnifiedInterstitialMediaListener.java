// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves: the app only
// receives its ads through listeners; this stand-in loads none, so nothing is shown.

package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialMediaListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady(long duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();

    void onVideoError(AdError error);

    void onVideoPageOpen();

    void onVideoPageClose();
}
