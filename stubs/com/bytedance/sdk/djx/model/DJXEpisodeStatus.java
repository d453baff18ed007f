// Stand-in for the drama SDK's episode status model (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

public class DJXEpisodeStatus {
    public int index;
}
