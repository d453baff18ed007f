// Stand-in for the novel SDK's request callback (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.djx.model.DJXError;
import com.bytedance.sdk.djx.model.DJXOthers;

public interface INovCallback {
    void onSuccess(Object data, DJXOthers others);

    void onError(DJXError error);
}
