// Stand-in for the drama SDK's unlock method (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

public enum DJXDramaUnlockMethod {
    METHOD_AD
}
