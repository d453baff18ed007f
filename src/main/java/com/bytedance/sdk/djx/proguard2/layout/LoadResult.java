/*
 * Pairs loaded data with the error that stopped loading. Success depends only on throwable being
 * null, so null data with a null throwable still counts as success.
 */
package com.bytedance.sdk.djx.proguard2.layout;

public class LoadResult<T> {

    public final T data;
    public final Throwable throwable;

    public boolean isSuccess() {
        return throwable == null;
    }

    public static <T> LoadResult<T> ofError(Throwable throwable) {
        return new LoadResult<>(null, throwable);
    }

    public LoadResult(T data, Throwable throwable) {
        this.data = data;
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "{" +
                ", data=" + data +
                ", throwable=" + (throwable == null ? "null" : throwable.getMessage()) +
                '}';
    }
}
