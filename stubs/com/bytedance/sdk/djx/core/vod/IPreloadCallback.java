// Stand-in for the drama SDK's preload callback (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.vod;

public interface IPreloadCallback<T> {
}
