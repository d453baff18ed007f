// Stand-in for the drama SDK's environment detector (com.bytedance.sdk.djx), which no registry serves:
// it hands a detection result to the callback that asked for it.

package com.bytedance.sdk.djx.proguard3.h;

import com.bytedance.sdk.commonsdk.api.detector_api.IDetectCallback;

/** One detection result. */
public final class b {
    /** Hands the result to the callback. */
    public static void b(IDetectCallback callback, b result) {
        callback.onResult(result);
    }
}
