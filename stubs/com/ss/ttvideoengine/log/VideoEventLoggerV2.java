// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.log;

/** Logs playback events; nothing is sent. */
public class VideoEventLoggerV2 {
    /** A flush pass (posted step). */
    public static void a(VideoEventLoggerV2 logger) {
    }
}
