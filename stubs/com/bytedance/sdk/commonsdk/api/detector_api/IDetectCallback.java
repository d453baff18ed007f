// Stand-in for the drama SDK's environment detector callback (com.bytedance.sdk.commonsdk), which no
// registry serves.

package com.bytedance.sdk.commonsdk.api.detector_api;

/** Told the result of an environment detection. */
public interface IDetectCallback {
    void onResult(Object result);
}
