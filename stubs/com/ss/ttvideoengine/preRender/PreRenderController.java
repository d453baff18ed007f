// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.preRender;

import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.utils.Error;

/** Prepares the next video's engine ahead of time. */
public class PreRenderController {
    private TTVideoEngine engine;
    private Error lastError;
    private int lastCode;

    /** Records a pre-render failure (posted step). */
    public static void a(PreRenderController controller, int code, Error error) {
        controller.lastCode = code;
        controller.lastError = error;
    }

    /** Drops the prepared engine (posted step). */
    public static void b(PreRenderController controller) {
        if (controller != null && controller.engine != null) {
            controller.engine.releaseAsync();
            controller.engine = null;
        }
    }

    /** Takes the engine to prepare (posted step). */
    public static void c(PreRenderController controller, TTVideoEngine engine) {
        controller.engine = engine;
    }
}
