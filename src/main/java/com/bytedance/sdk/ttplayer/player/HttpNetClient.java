/*
 * Network client that the video engine hands its requests to. startTask builds a request from a
 * URL, a header map and an optional JSON body, then enqueues it on the shared HTTP client with a
 * NetCallback that reports back to the engine's listener. A per-instance state field records
 * whether the task is new, running, finished or cancelled. The field is guarded by a lock on the
 * class. cancel and NetCallback both read it, so a cancelled task never reaches the listener.
 */
package com.bytedance.sdk.ttplayer.player;

import com.bytedance.sdk.djx.net.k3.Call;
import com.bytedance.sdk.djx.net.k3.MediaType;
import com.bytedance.sdk.djx.net.k3.OkHttpClient;
import com.bytedance.sdk.djx.net.k3.Request;
import com.bytedance.sdk.djx.net.k3.RequestBody;
import com.ss.ttvideoengine.net.TTVNetClient;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class HttpNetClient extends TTVNetClient {

    public static final MediaType jsonMediaType;

    /**
     * Shared by every instance. startTask uses it without a null check, so it must be assigned
     * before the first request.
     */
    public static OkHttpClient sharedClient;

    // 0 = new, 1 = running, 2 = finished, 3 = cancelled
    public int state;
    public Call call;

    static {
        sharedClient = null;
        MediaType parse = MediaType.parse("application/json");
        jsonMediaType = parse;
    }

    @Override
    public void cancel() {
        synchronized (HttpNetClient.class) {
            // The state is set before the call is cancelled. The callback that follows then sees 3
            // and returns without notifying the listener.
            state = 3;
        }
        if (call != null) {
            if (!call.isCanceled()) {
                call.cancel();
            }
        }
    }

    @Override
    public void startTask(String url, Map headers, JSONObject json, int method, TTVNetClient.CompletionListener listener) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null && headers.size() > 0) {
            Set keys = headers.keySet();
            Iterator iterator = keys.iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                String value = (String) headers.get(key);
                builder.addHeader(key, value);
            }
        }
        // Method 1 sends the JSON as a POST body, and any other value keeps the builder's default
        // method. A null json is sent as the text "null", because String.valueOf is used.
        if (method == 1) {
            RequestBody body = RequestBody.create(jsonMediaType, String.valueOf(json));
            builder.post(body);
        }
        synchronized (HttpNetClient.class) {
            state = 0;
        }
        Request request = builder.build();
        // This check runs under the lock, so a cancel seen here stops the call before it is ever
        // created.
        synchronized (HttpNetClient.class) {
            if (state == 3) {
                return;
            }
            if (state == 1) {
                return;
            }
            state = 1;
        }
        call = sharedClient.newCall(request);
        call.enqueue(new NetCallback(this, listener));
    }
}
