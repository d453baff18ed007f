// Stand-in for the drama SDK's draw-feed listener (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.interfaces.listener;

import java.util.Map;

/** Player events of a draw feed; every handler does nothing unless the app overrides it. */
public abstract class IDJXDrawListener {
    public void onDJXPageChange(int position, Map<String, Object> data) {
    }

    public void onDJXVideoPlay(Map<String, Object> data) {
    }

    public void onDJXVideoPause(Map<String, Object> data) {
    }

    public void onDJXVideoContinue(Map<String, Object> data) {
    }
}
