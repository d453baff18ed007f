// Stand-in for the novel SDK's page drawer hook (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.reader;

import com.bytedance.sdk.djx.proguard2.layout.BookPayload;

/** Called with each set of pages before they are drawn. */
public abstract class PageDrawer {
    public abstract void drawPage(BookPayload args);
}
