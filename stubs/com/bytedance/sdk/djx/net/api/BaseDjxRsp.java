// Stand-in for the drama SDK's typed API response (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net.api;

public class BaseDjxRsp<T> extends BaseRsp {
}
