// Stand-in for the novel SDK's page-rect source (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.api;

import android.graphics.Rect;

import com.bytedance.sdk.djx.proguard2.observable.ResultCallback;

/** The area pages are drawn in, and who is told when it changes. */
public interface RectSource {
    Rect getRect();

    void setRect(Rect rect);

    void addCallback(ResultCallback<Rect> callback);
}
