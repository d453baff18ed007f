// Stand-in for the drama SDK's bundled HTTP client (the drama SDK is served by no registry); it wraps OkHttp.
package com.bytedance.sdk.djx.net.k3;

import java.io.IOException;

public final class Call {
    private final okhttp3.Call mCall;

    Call(okhttp3.Call call) {
        mCall = call;
    }

    public boolean isCanceled() {
        return mCall.isCanceled();
    }

    public void cancel() {
        mCall.cancel();
    }

    public void enqueue(Callback callback) {
        mCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(Call.this, new Response(response));
            }
        });
    }
}
