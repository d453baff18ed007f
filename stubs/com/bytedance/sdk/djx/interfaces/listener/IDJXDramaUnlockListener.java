// Stand-in for the drama SDK's episode-unlock listener (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.interfaces.listener;

import com.bytedance.sdk.djx.DJXRewardAdResult;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXDramaUnlockInfo;

import java.util.Map;

public interface IDJXDramaUnlockListener {
    interface CustomAdCallback {
        void onShow(String ecpm);

        void onRewardVerify(DJXRewardAdResult result);
    }

    interface UnlockCallback {
        void onConfirm(DJXDramaUnlockInfo info);
    }

    enum UnlockErrorStatus {
        /** The app's unlock ended without a reward. */
        NO_REWARD
    }

    void unlockFlowStart(DJXDrama drama, UnlockCallback callback, Map<String, Object> extraInfo);

    void showCustomAd(DJXDrama drama, CustomAdCallback callback);

    void unlockFlowEnd(DJXDrama drama, UnlockErrorStatus status, Map<String, Object> extraInfo);
}
