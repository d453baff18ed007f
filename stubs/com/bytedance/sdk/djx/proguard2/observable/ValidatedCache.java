// Stand-in for the novel SDK's validated observable value (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.observable;

import java.util.concurrent.CopyOnWriteArrayList;

/** Passes each published value its validator accepts to every subscriber. */
public class ValidatedCache<T> {
    private final CacheValidator<T> mValidator;
    private final CopyOnWriteArrayList<ResultCallback<T>> mCallbacks = new CopyOnWriteArrayList<>();

    public ValidatedCache(CacheValidator<T> validator) {
        mValidator = validator;
    }

    public void subscribe(ResultCallback<T> callback) {
        mCallbacks.add(callback);
    }

    public void publish(T value) {
        if (!mValidator.isValid(value)) {
            return;
        }
        for (ResultCallback<T> callback : mCallbacks) {
            callback.onResult(value);
        }
    }
}
