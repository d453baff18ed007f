// Stand-in for the drama SDK's token-update bus event (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model.ev;

import com.bytedance.sdk.djx.utils.bus.BusEvent;

/** Sent on the bus when the user's login state with the SDK changes. */
public class BETokenUpdate extends BusEvent {
}
