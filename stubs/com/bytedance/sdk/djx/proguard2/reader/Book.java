// Stand-in for the novel SDK's reader client (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.reader;

import android.graphics.RectF;

import com.bytedance.sdk.djx.proguard2.api.ReaderConfig;

/** One open book in the reader: its settings, its page frame and what its host asks of the layout. */
public class Book {
    private final ReaderConfig mReaderConfig;
    private final Object mDependency;
    private final FrameConfig mFrameConfig = new FrameConfig();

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

    public FrameConfig getFrameConfig() {
        return mFrameConfig;
    }

    /** The page frame: contentRect is where the page's lines go. */
    public static class FrameConfig {
        private final RectF mContentRect = new RectF();

        public RectF getContentRect() {
            return mContentRect;
        }
    }
}
