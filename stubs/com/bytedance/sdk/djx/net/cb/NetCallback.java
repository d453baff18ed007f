// Stand-in for the drama SDK's HTTP callback (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net.cb;

import com.bytedance.sdk.djx.net.req.NetBuilder;
import com.bytedance.sdk.djx.net.req.NetResponse;

public abstract class NetCallback<T> {
    public abstract void onNetSuccess(NetBuilder<? extends NetBuilder<?>> builder, NetResponse<T> response);

    public abstract void onNetError(NetBuilder<? extends NetBuilder<?>> builder, int errCode, String message, Throwable throwable);
}
