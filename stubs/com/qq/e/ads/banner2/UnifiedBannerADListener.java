// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves: the app only
// receives its ads through listeners; this stand-in loads none, so nothing is shown.

package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();

    void onADExposure();

    void onADClosed();

    void onADClicked();

    void onADLeftApplication();
}
