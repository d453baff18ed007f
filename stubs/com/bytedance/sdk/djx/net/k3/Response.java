// Stand-in for the drama SDK's bundled HTTP client (the drama SDK is served by no registry); it wraps OkHttp.
package com.bytedance.sdk.djx.net.k3;

public final class Response {
    private final okhttp3.Response mResponse;

    Response(okhttp3.Response response) {
        mResponse = response;
    }

    public ResponseBody body() {
        okhttp3.ResponseBody body = mResponse.body();
        return body == null ? null : new ResponseBody(body);
    }

    public boolean isSuccessful() {
        return mResponse.isSuccessful();
    }

    public int code() {
        return mResponse.code();
    }

    public String message() {
        return mResponse.message();
    }
}
