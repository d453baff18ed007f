// Stand-in for the drama SDK's thumbnail list parser (the drama SDK is served by no registry): the
// stand-in's video models carry no thumbnails, so the list is empty.
package com.bytedance.sdk.djx.proguard.thumb;

import com.ss.ttvideoengine.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

public final class ThumbListParser {
    private ThumbListParser() {
    }

    public static List<Object> parse(VideoModel model) {
        return new ArrayList<>();
    }
}
