// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.log;

import java.util.ArrayList;
import java.util.List;

/** Keeps logged events in memory. */
public class EventSaver {
    private final List<String> events = new ArrayList<>();

    /** Saves one event (posted step). */
    public static void a(EventSaver saver, String event) {
        synchronized (saver.events) {
            saver.events.add(event);
        }
    }
}
