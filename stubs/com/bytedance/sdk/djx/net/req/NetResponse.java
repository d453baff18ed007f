// Stand-in for the drama SDK's HTTP response holder (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net.req;

public class NetResponse<T> {
    public final T data;

    public NetResponse(T data) {
        this.data = data;
    }
}
