// Stand-in for the common SDK's detector callback (served by no registry): what a detector reports to.
package com.bytedance.sdk.commonsdk.api.detector_api;

public interface IDetectCallback {
}
