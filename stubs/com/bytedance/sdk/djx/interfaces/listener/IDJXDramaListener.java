// Stand-in for the drama SDK's drama player listener (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

/** Player events of a drama widget; every handler does nothing unless the app overrides it. */
public abstract class IDJXDramaListener {
    public void onDJXPageChange(int position, Map<String, Object> data) {
    }

    public void onDJXVideoPlay(Map<String, Object> data) {
    }

    public void onDJXVideoPause(Map<String, Object> data) {
    }

    public void onDJXVideoContinue(Map<String, Object> data) {
    }

    public void onDJXVideoCompletion(Map<String, Object> data) {
    }

    public void onDurationChange(long duration) {
    }

    public void onRewardDialogShow(Map<String, Object> data) {
    }
}
