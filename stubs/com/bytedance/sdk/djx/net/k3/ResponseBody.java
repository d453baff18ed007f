// Stand-in for the drama SDK's bundled HTTP client (the drama SDK is served by no registry); it wraps OkHttp.
package com.bytedance.sdk.djx.net.k3;

import java.io.IOException;

public final class ResponseBody {
    private final okhttp3.ResponseBody mBody;

    ResponseBody(okhttp3.ResponseBody body) {
        mBody = body;
    }

    public String string() throws IOException {
        return mBody.string();
    }

    public void close() {
        mBody.close();
    }
}
