// Stand-in for the drama SDK's widget factory (the drama SDK is served by no registry).
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.params.DJXWidgetDramaDetailParams;
import com.bytedance.sdk.djx.params.DJXWidgetDrawParams;

public interface IDJXWidgetFactory {
    IDJXWidget createDramaDetail(DJXWidgetDramaDetailParams params);

    /** The feed of dramas, one page each. */
    IDJXWidget createDraw(DJXWidgetDrawParams params);
}
