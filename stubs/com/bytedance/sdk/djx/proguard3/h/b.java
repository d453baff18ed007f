// Stand-in for the drama SDK's detector hook (the drama SDK is served by no registry): no detector
// runs here, so the callback is not called.
package com.bytedance.sdk.djx.proguard3.h;

import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback;

public class b {
    public static void b(IDetectCallback callback, b target) {
    }
}
