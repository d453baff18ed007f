// Stand-in for the drama SDK's home load bus event (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model.ev;

import com.bytedance.sdk.djx.model.SourceMode;
import com.bytedance.sdk.djx.utils.bus.BusEvent;

public class BEHomeLoadFrame extends BusEvent {
    public SourceMode mSource;
    public int mPosition;
}
