/*
 * Completion handler for one HttpNetClient request. It marks the owner finished unless the task
 * was cancelled, turns the outcome into a JSON object plus an engine Error, and passes both to the
 * engine's completion listener. Transport failures and unparseable bodies are reported under code
 * -9994 with the exception text. A response that is not successful reports its own HTTP code and
 * message, together with any JSON that was parsed.
 */
package com.bytedance.sdk.ttplayer.player;

import com.bytedance.sdk.djx.net.k3.Call;
import com.bytedance.sdk.djx.net.k3.Callback;
import com.bytedance.sdk.djx.net.k3.Response;
import com.bytedance.sdk.djx.net.k3.ResponseBody;
import com.bytedance.sdk.djx.utils.LG;
import com.ss.ttvideoengine.net.TTVNetClient;

import java.io.IOException;

import org.json.JSONObject;

public final class NetCallback implements Callback {

    public final HttpNetClient owner;
    public final TTVNetClient.CompletionListener listener;

    public NetCallback(HttpNetClient client, TTVNetClient.CompletionListener l) {
        owner = client;
        listener = l;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        LG.d("TTPlayerNetwork", "onFailure:", e);
        synchronized (HttpNetClient.class) {
            if (owner.state == 3) {
                return;
            }
            owner.state = 2;
        }
        if (listener != null) {
            listener.onCompletion(null, new com.ss.ttvideoengine.utils.Error("", -9994, e.toString()));
        }
    }

    /**
     * Rethrows any Throwable without declaring it. The cast to T is erased at runtime, so a
     * checked exception leaves onResponse unchanged.
     */
    private static <T extends Throwable> void doThrow(Throwable t) throws T {
        throw (T) t;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        synchronized (HttpNetClient.class) {
            // A cancelled request reports nothing
            if (owner.state == 3) {
                return;
            }
            owner.state = 2;
        }
        String message = null;
        ResponseBody body = null;
        JSONObject json = null;
        int code = -1;
        try {
            body = response.body();
            try {
                String jsonStr = body.string();
                json = new JSONObject(jsonStr);
            } catch (Exception e) {
                LG.e("TTPlayerNetwork", "onResponse1: ", e);
                message = e.toString();
                code = -9994;
            }
            // This runs after parsing, so an HTTP error overrides a parse error's message and
            // code, while json keeps whatever did parse. For example, a 404 with a JSON body
            // reports 404 together with that body.
            if (!response.isSuccessful()) {
                message = response.message();
                code = response.code();
            }
        } catch (Throwable th) {
            if (body != null) {
                body.close();
            }
            doThrow(th);
        }
        if (body != null) {
            body.close();
        }
        // A null message means the body parsed and the status was successful.
        if (message == null) {
            if (listener != null) {
                listener.onCompletion(json, null);
            }
        } else {
            if (listener != null) {
                listener.onCompletion(json, new com.ss.ttvideoengine.utils.Error("", -9994, code, message));
            }
        }
    }
}
