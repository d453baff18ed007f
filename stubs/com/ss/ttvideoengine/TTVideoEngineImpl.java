// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine;

import android.view.Surface;
import android.view.View;

/** The engine's inner side, reached through posted steps. */
public class TTVideoEngineImpl {
    private Surface surface;
    private SubDesInfoModelProvider subtitleProvider;
    private View displayView;
    private int displayMode;

    /** Sets the surface (posted step). */
    public static void j(TTVideoEngineImpl impl, Surface surface) {
        impl.surface = surface;
    }

    /** Sets the subtitle provider (posted step). */
    public static void k(TTVideoEngineImpl impl, SubDesInfoModelProvider provider) {
        impl.subtitleProvider = provider;
    }

    /** Sets the view and display mode (posted step). */
    public static void e(TTVideoEngineImpl impl, View view, int mode) {
        impl.displayView = view;
        impl.displayMode = mode;
    }
}
