// Stand-in for the drama SDK's internal one-value consumer (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.aj;

public interface e<T> {
    void accept(T value);
}
