// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine;

/** Watches the engines; nothing runs that needs watching. */
public class TTVideoEngineMonitor {
    /** A monitoring pass (posted step). */
    public static void a(TTVideoEngineMonitor monitor) {
    }
}
