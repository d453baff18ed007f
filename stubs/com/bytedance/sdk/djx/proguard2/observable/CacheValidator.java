// Stand-in for the novel SDK's cache validator (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.observable;

/** Says whether a published value is new enough to pass on. */
public interface CacheValidator<T> {
    boolean isValid(T value);
}
