// Stand-in for the drama SDK's video model (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

/** A video to play, named by its id. */
public class VideoM {
    private final String videoId;

    public VideoM(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }
}
