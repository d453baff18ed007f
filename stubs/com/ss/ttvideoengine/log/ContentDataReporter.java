// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.log;

/** Reports playback content data; nothing is sent. */
public class ContentDataReporter {
    /** A report pass (posted step). */
    public static void a(ContentDataReporter reporter) {
    }
}
