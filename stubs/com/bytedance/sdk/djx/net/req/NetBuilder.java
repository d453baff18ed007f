// Stand-in for the drama SDK's HTTP request builder (the drama SDK is served by no registry); OkHttp sends the request.
package com.bytedance.sdk.djx.net.req;

import com.bytedance.sdk.djx.net.api.ErrCode;
import com.bytedance.sdk.djx.net.cb.NetCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** A request being built: url, headers and parameters; go() sends it and reports to the callback. */
public abstract class NetBuilder<T extends NetBuilder<T>> {
    static final OkHttpClient CLIENT = new OkHttpClient();

    protected String mUrl;
    protected final Map<String, String> mHeaders = new LinkedHashMap<>();
    protected final Map<String, String> mParams = new LinkedHashMap<>();
    /** The headers of the response, once there is one. */
    public Map<String, String> mResponseHeaders;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T url(String url) {
        mUrl = url;
        return self();
    }

    public T addHeader(String name, String value) {
        if (name != null && value != null) {
            mHeaders.put(name, value);
        }
        return self();
    }

    public T params(Map<String, String> params) {
        if (params != null) {
            mParams.putAll(params);
        }
        return self();
    }

    public T addParam(String name, String value) {
        if (name != null && value != null) {
            mParams.put(name, value);
        }
        return self();
    }

    protected abstract Request buildRequest();

    /** Sends the request; the callback hears the body text, or the error code and message. */
    public void go(NetCallback<String> callback) {
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.onNetError(this, ErrCode.NET_ERROR, e.getMessage(), e);
            }
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onNetError(NetBuilder.this, ErrCode.NET_ERROR, e.getMessage(), e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Map<String, String> headers = new LinkedHashMap<>();
                for (String name : response.headers().names()) {
                    headers.put(name, response.header(name));
                }
                mResponseHeaders = headers;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        if (callback != null) {
                            callback.onNetError(NetBuilder.this, response.code(), response.message(), null);
                        }
                        return;
                    }
                    String text = body == null ? null : body.string();
                    if (callback != null) {
                        callback.onNetSuccess(NetBuilder.this, new NetResponse<>(text));
                    }
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onNetError(NetBuilder.this, ErrCode.NET_ERROR, e.getMessage(), e);
                    }
                }
            }
        });
    }
}
