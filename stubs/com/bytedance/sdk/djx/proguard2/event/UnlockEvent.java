// Stand-in for the novel SDK's unlock-click event (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.event;

import com.bytedance.sdk.djx.utils.bus.BusEvent;
import com.bytedance.sdk.djx.utils.bus.DJXBus;

/** Sent on the bus when the reader's unlock button is clicked. */
public class UnlockEvent extends BusEvent {
    public void send() {
        DJXBus.getInstance().sendEvent(this);
    }
}
