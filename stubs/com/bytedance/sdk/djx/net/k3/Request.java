// Stand-in for the drama SDK's bundled HTTP client (the drama SDK is served by no registry); it wraps OkHttp.
package com.bytedance.sdk.djx.net.k3;

public final class Request {
    final okhttp3.Request delegate;

    private Request(okhttp3.Request delegate) {
        this.delegate = delegate;
    }

    public static final class Builder {
        private final okhttp3.Request.Builder mBuilder = new okhttp3.Request.Builder();

        public Builder url(String url) {
            mBuilder.url(url);
            return this;
        }

        public Builder addHeader(String name, String value) {
            mBuilder.addHeader(name, value);
            return this;
        }

        public Builder post(RequestBody body) {
            mBuilder.post(body.delegate);
            return this;
        }

        public Request build() {
            return new Request(mBuilder.build());
        }
    }
}
