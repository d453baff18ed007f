// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine;

import com.ss.ttvideoengine.utils.Error;

/** What the engine tells its owner; each has an empty default. */
public interface VideoEngineListener {
    default void onPrepare(TTVideoEngine engine) {
    }

    default void onPrepared(TTVideoEngine engine) {
    }

    default void onRenderStart(TTVideoEngine engine) {
    }

    default void onPlaybackStateChanged(TTVideoEngine engine, int state) {
    }

    default void onLoadStateChanged(TTVideoEngine engine, int state) {
    }

    default void onBufferingUpdate(TTVideoEngine engine, int percent) {
    }

    default void onVideoSizeChanged(TTVideoEngine engine, int width, int height) {
    }

    default void onStreamChanged(TTVideoEngine engine, int type) {
    }

    default void onCompletion(TTVideoEngine engine) {
    }

    default void onError(Error error) {
    }

    default void onVideoStatusException(int status) {
    }
}
