// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine;

import java.util.ArrayList;
import java.util.List;

/** Keeps idle engines for reuse. */
public class TTVideoEnginePool {
    private final List<TTVideoEngine> idle = new ArrayList<>();

    public synchronized void doReleaseCoreEnginesAndCodecAsync() {
        for (TTVideoEngine engine : idle) {
            engine.releaseAsync();
        }
        idle.clear();
    }
}
