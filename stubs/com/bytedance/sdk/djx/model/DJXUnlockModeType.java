// Stand-in for the drama SDK's unlock mode (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

public enum DJXUnlockModeType {
    UNLOCKTYPE_DEFAULT
}
