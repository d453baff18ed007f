// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.strategy.preload;

import java.util.HashMap;
import java.util.Map;

/** Keeps the preload state per key. */
public class PreloadSync {
    private final Map<String, Integer> states = new HashMap<>();

    /** Records a key's preload state (posted step). */
    public static void a(PreloadSync sync, int state, String key) {
        synchronized (sync.states) {
            sync.states.put(key, state);
        }
    }
}
