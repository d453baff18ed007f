// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.utils;

/** How the picture fits its view; with nothing drawn there is nothing to lay out. */
public class DisplayMode {
    private int mode;

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** Applies the mode to the view (posted step); no picture is drawn, so nothing changes. */
    public static void a(DisplayMode displayMode) {
    }
}
