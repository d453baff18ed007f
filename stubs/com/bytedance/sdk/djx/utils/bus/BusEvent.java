// Stand-in for the drama SDK's event-bus event base (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils.bus;

public class BusEvent {
}
