// Stand-in for the drama SDK's drama-detail parameters (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaListener;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDramaUnlockListener;

/** Which drama and episode to open, who hears the player's events and who unlocks episodes. */
public class DJXWidgetDramaDetailParams extends DJXWidgetParam {
    public final long id;
    public final int index;
    public final IDJXDramaListener listener;
    public final IDJXDramaUnlockListener unlockListener;

    private DJXWidgetDramaDetailParams(long id, int index, IDJXDramaListener listener, IDJXDramaUnlockListener unlockListener) {
        this.id = id;
        this.index = index;
        this.listener = listener;
        this.unlockListener = unlockListener;
    }

    public static DJXWidgetDramaDetailParams obtain(long id, int index, IDJXDramaListener listener,
                                                    IDJXDramaUnlockListener unlockListener) {
        return new DJXWidgetDramaDetailParams(id, index, listener, unlockListener);
    }
}
