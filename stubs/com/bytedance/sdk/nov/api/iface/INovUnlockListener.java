// Stand-in for the novel SDK's page-unlock listener (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.NovRewardAdResult;
import com.bytedance.sdk.nov.api.model.NovPage;
import com.bytedance.sdk.nov.api.model.NovStory;

public interface INovUnlockListener {
    interface CustomAdCallback {
        void onShow(String ecpm);

        void onRewardVerify(NovRewardAdResult result);
    }

    enum UnlockErrorStatus {
    }

    void onUnlockStart(NovStory story, NovPage page);

    void onShowCustomAd(CustomAdCallback callback);

    void onUnlockEnd(boolean success, UnlockErrorStatus status, NovStory story, NovPage page);
}
