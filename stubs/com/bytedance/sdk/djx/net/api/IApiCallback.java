// Stand-in for the drama SDK's API callback (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net.api;

import com.bytedance.sdk.djx.model.DJXError;

public interface IApiCallback<T> {
    void onApiSuccess(T response);

    void onApiFailure(DJXError error, T response);
}
