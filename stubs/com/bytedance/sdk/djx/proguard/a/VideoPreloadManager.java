// Stand-in for the drama SDK's video preload manager (the drama SDK is served by no registry): the
// player stand-in decodes nothing, so nothing is preloaded or cached and a video's model is empty.
package com.bytedance.sdk.djx.proguard.a;

import com.bytedance.sdk.djx.core.vod.IPreloadCallback;
import com.bytedance.sdk.djx.model.Feed;
import com.bytedance.sdk.djx.model.VideoM;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.model.VideoModel;

/** Makes the players' engines and their video models; preloads are dropped. */
public final class VideoPreloadManager {
    private static final VideoPreloadManager INSTANCE = new VideoPreloadManager();

    private VideoPreloadManager() {
    }

    public static VideoPreloadManager instance() {
        return INSTANCE;
    }

    public void initPreloader() {
    }

    public void setPreloadSize() {
    }

    public static void preload(VideoM video, long size, IPreloadCallback<VideoM> callback) {
    }

    public static void preload(Feed feed, long size, IPreloadCallback<Feed> callback) {
    }

    public static void preload(Feed feed, long size) {
    }

    /** Nothing is cached. */
    public static long getCacheSize(Feed feed) {
        return 0;
    }

    public static boolean isNewPlayer() {
        return false;
    }

    public static TTVideoEngine createEngine() {
        return new TTVideoEngine();
    }

    public static VideoModel buildVideoModel(VideoM video) {
        return new VideoModel();
    }

    /** No super-resolution settings are served here. */
    public static boolean isSRConfigEnabled() {
        return false;
    }
}
