// Stand-in for the drama SDK's event-bus listener (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils.bus;

public interface IBusListener {
    void onBusEvent(BusEvent event);
}
