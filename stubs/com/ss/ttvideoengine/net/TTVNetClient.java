// Stand-in for the TTVideoEngine player SDK (com.ss.ttvideoengine, com.ss.ttm), which no registry serves: a
// player that shows nothing and decodes nothing, but keeps its settings and reports state and progress.

package com.ss.ttvideoengine.net;

import com.ss.ttvideoengine.utils.Error;

import org.json.JSONObject;

import java.util.Map;

/** The engine's HTTP client, supplied by the app. */
public abstract class TTVNetClient {
    public abstract void startTask(String url, Map headers, JSONObject body, int method, CompletionListener listener);

    public abstract void cancel();

    public interface CompletionListener {
        void onCompletion(JSONObject json, Error error);
    }
}
