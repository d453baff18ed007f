// Stand-in for the drama SDK's draw-feed parameters (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.params;

import com.bytedance.sdk.djx.IDJXDramaDetailDelegate;
import com.bytedance.sdk.djx.interfaces.listener.IDJXDrawListener;

/** Who hears the feed's player events, and who opens a drama of the feed. */
public class DJXWidgetDrawParams extends DJXWidgetParam {
    public final IDJXDrawListener listener;
    public final IDJXDramaDetailDelegate detailDelegate;

    private DJXWidgetDrawParams(IDJXDrawListener listener, IDJXDramaDetailDelegate detailDelegate) {
        this.listener = listener;
        this.detailDelegate = detailDelegate;
    }

    public static DJXWidgetDrawParams obtain(IDJXDrawListener listener, IDJXDramaDetailDelegate detailDelegate) {
        return new DJXWidgetDrawParams(listener, detailDelegate);
    }
}
