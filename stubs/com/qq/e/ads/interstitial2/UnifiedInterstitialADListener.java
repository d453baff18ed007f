// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves: the app only
// receives its ads through listeners; this stand-in loads none, so nothing is shown.

package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onRenderSuccess();

    void onRenderFail();
}
