// Stand-in for the drama SDK's content-source mode (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

public enum SourceMode {
    MINI_STORY
}
