// Stand-in for the novel SDK's reader lifecycle listener (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.api;

import com.bytedance.sdk.djx.proguard2.reader.Book;
import com.dragon.reader.lib.pager.ReaderPager;

/** Told when the reader gets its book, starts, stops, and when its pager comes, changes or goes. */
public interface ReaderLifecycleListener {
    void attach(Book book);

    void onStart();

    void onStop();

    void onPagerAttached(ReaderPager pager);

    void onPagerDetached(ReaderPager pager);

    void onPagerChanged(ReaderPager pager);
}
