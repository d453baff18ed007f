// Stand-in for the novel SDK's host-attach hook (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.api;

import com.bytedance.sdk.djx.proguard2.reader.Book;

/** Told of the book it serves. */
public interface HostAware {
    void attach(Book host);
}
