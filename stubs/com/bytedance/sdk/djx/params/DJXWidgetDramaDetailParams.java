// Stand-in for the drama SDK's drama-detail parameters (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;

/** Which drama and episode to open, and who hears the player's events. */
public class DJXWidgetDramaDetailParams extends DJXWidgetParam {
    public final long id;
    public final int index;
    public final IDJXDramaListener listener;

    private DJXWidgetDramaDetailParams(long id, int index, IDJXDramaListener listener) {
        this.id = id;
        this.index = index;
        this.listener = listener;
    }

    public static DJXWidgetDramaDetailParams obtain(long id, int index, IDJXDramaListener listener) {
        return new DJXWidgetDramaDetailParams(id, index, listener);
    }
}
