// Stand-in for the CSJ ad SDK (com.bytedance.sdk.openadsdk), which no registry serves: each load answers
// with a plain placeholder ad (PlaceholderAd) that reports through the app's listeners; TTAdNative.noAd,
// set by a test, makes every load answer "no ad".

package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdManager;

public interface TTRewardVideoAd {
    MediationAdManager getMediationManager();

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extra);
    }
}
