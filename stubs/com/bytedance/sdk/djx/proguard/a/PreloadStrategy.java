// Stand-in for the drama SDK's preload strategy (the drama SDK is served by no registry): the player
// stand-in decodes nothing, so lists are not preloaded and no strategy source is used.
package com.bytedance.sdk.djx.proguard.a;

import com.bytedance.sdk.djx.model.VideoM;

import java.util.List;

public final class PreloadStrategy {
    private PreloadStrategy() {
    }

    public static void preload(List<VideoM> list) {
    }

    public static boolean isNewPreload() {
        return false;
    }

    public static boolean isStrategySourceEnabled() {
        return false;
    }
}
