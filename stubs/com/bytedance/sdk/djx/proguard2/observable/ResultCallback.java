// Stand-in for the novel SDK's result callback (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.observable;

/** Gets each value passed on. */
public interface ResultCallback<T> {
    void onResult(T value);
}
