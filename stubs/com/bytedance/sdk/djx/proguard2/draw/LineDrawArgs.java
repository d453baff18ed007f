// Stand-in for the novel SDK's line-drawing arguments (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.draw;

import android.view.ViewGroup;

import com.bytedance.sdk.djx.proguard2.reader.Book;

/** What a line is drawn with: the page's view container and the reader client. */
public class LineDrawArgs {
    private final ViewGroup mContainer;
    private final Book mReaderClient;

    public LineDrawArgs(ViewGroup container, Book readerClient) {
        mContainer = container;
        mReaderClient = readerClient;
    }

    public ViewGroup getContainer() {
        return mContainer;
    }

    public Book getReaderClient() {
        return mReaderClient;
    }
}
