// Stand-in for the drama SDK's bundled HTTP client (the drama SDK is served by no registry); it wraps OkHttp.
package com.bytedance.sdk.djx.net.k3;

public final class OkHttpClient {
    private final okhttp3.OkHttpClient mClient;

    public OkHttpClient() {
        mClient = new okhttp3.OkHttpClient();
    }

    public Call newCall(Request request) {
        return new Call(mClient.newCall(request.delegate));
    }
}
