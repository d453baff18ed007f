// Stand-in for the novel SDK's reader host settings (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.core.reader.depend;

/** What the reader's host asks of its layout: the space kept free under the pages, in px. */
public class ReaderDepend {
    private final int mBottomPadding;

    public ReaderDepend(int bottomPadding) {
        mBottomPadding = bottomPadding;
    }

    public int getBottomPadding() {
        return mBottomPadding;
    }
}
