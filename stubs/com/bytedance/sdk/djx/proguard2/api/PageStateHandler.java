// Stand-in for the novel SDK's page-state hook (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.api;

import com.bytedance.sdk.djx.proguard2.layout.PageChangeEvent;
import com.bytedance.sdk.djx.proguard2.reader.Book;

/** Told of the book it serves and of each page shown. */
public interface PageStateHandler {
    void attach(Book host);

    void onPageChanged(PageChangeEvent event);
}
