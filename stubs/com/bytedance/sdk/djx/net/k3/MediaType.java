// Stand-in for the drama SDK's bundled HTTP client (the drama SDK is served by no registry); it wraps OkHttp.
package com.bytedance.sdk.djx.net.k3;

public final class MediaType {
    final okhttp3.MediaType delegate;

    private MediaType(okhttp3.MediaType delegate) {
        this.delegate = delegate;
    }

    /** The media type of the text, or null when the text is not one. */
    public static MediaType parse(String text) {
        okhttp3.MediaType type = okhttp3.MediaType.parse(text);
        return type == null ? null : new MediaType(type);
    }
}
