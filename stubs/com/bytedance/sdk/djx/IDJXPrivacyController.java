// Stand-in for the drama SDK's privacy controller (the drama SDK is served by no registry).
package com.bytedance.sdk.djx;

/** The host tells the SDK through this whether teenager mode is on. */
public abstract class IDJXPrivacyController {
    public boolean isTeenagerMode() {
        return false;
    }
}
