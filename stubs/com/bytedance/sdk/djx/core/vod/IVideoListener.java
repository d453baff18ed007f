// Stand-in for the drama SDK's player event listener (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.vod;

public interface IVideoListener {
    void onPrepared();

    void onRenderFirstFrame();

    void onInfo(int what, int extra);

    void onVideoSizeChanged(int width, int height);

    void onDurationChange(long position);

    void onCompletion();

    void onError(int code, String msg, Throwable t);
}
