// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.preRender;

/** The pre-render timer; nothing is pre-rendered, so its tick does nothing. */
public class TimerDefault {
    public static void a(TimerDefault timer) {
    }
}
