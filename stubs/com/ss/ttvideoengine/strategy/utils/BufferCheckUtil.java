// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.strategy.utils;

/** Checks buffering; nothing is buffered, so its check does nothing. */
public class BufferCheckUtil {
    public static void a(BufferCheckUtil util) {
    }
}
