// Stand-in for the novel SDK's reader client (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.client;

import com.bytedance.sdk.djx.proguard2.api.ReaderConfig;

/** One open book in the reader: its settings and what its host asks of the layout. */
public class Book {
    private final ReaderConfig mReaderConfig;
    private final Object mDependency;

    public Book(ReaderConfig readerConfig, Object dependency) {
        mReaderConfig = readerConfig;
        mDependency = dependency;
    }

    public ReaderConfig getReaderConfig() {
        return mReaderConfig;
    }

    public Object getDependency() {
        return mDependency;
    }
}
