// Stand-in for the drama SDK's form POST request (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.net.req;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/** A POST whose parameters go out form-encoded. */
public final class PostBuilder extends NetBuilder<PostBuilder> {
    @Override
    protected Request buildRequest() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        Request.Builder builder = new Request.Builder().url(mUrl).post(form.build());
        for (Map.Entry<String, String> e : mHeaders.entrySet()) {
            builder.addHeader(e.getKey(), e.getValue());
        }
        return builder.build();
    }
}
