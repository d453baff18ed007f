// Stand-in for the drama SDK's reward-ad result (the drama SDK is served by no registry).
package com.bytedance.sdk.djx;

import java.util.Map;

/** The outcome of a reward ad the app showed for an unlock. */
public class DJXRewardAdResult {
    public final boolean rewardVerify;
    public final String rewardName;
    public final int rewardType;
    public final Map<String, Object> extra;

    public DJXRewardAdResult(boolean rewardVerify, String rewardName, int rewardType, Map<String, Object> extra) {
        this.rewardVerify = rewardVerify;
        this.rewardName = rewardName;
        this.rewardType = rewardType;
        this.extra = extra;
    }
}
