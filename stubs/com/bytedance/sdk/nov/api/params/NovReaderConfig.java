// Stand-in for the novel SDK's reader settings (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.params;

import com.bytedance.sdk.nov.api.iface.INovBannerAdProvider;
import com.bytedance.sdk.nov.api.iface.INovMiddlePageAdProvider;
import com.bytedance.sdk.nov.api.iface.INovReaderListener;
import com.bytedance.sdk.nov.api.iface.INovUnlockListener;

/** What the app gives the reader: its listeners, ad providers and reward-ad settings. */
public class NovReaderConfig {
    public enum NovRewardAdMode {
        MODE_CUSTOM
    }

    public enum NovEndPageCardStyle {
        STYLE_MIX
    }

    public String rewardCodeId;
    public NovRewardAdMode rewardAdMode;
    public INovUnlockListener unlockListener;
    public INovReaderListener readerListener;
    public INovMiddlePageAdProvider middlePageAdProvider;
    public INovBannerAdProvider bannerViewAdProvider;
    public int endPageRecSize;
    public NovEndPageCardStyle endPageCardStyle;
}
