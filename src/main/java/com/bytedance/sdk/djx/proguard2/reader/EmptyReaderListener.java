/*
 * Base ReaderLifecycleListener whose lifecycle and pager callbacks all do nothing, so subclasses
 * override only what they need; attach stores the Book and then calls the onReady hook.
 */
package com.bytedance.sdk.djx.proguard2.reader;

import com.bytedance.sdk.djx.proguard2.api.ReaderLifecycleListener;
import com.bytedance.sdk.djx.proguard2.reader.Book;
import com.dragon.reader.lib.pager.ReaderPager;

public class EmptyReaderListener implements ReaderLifecycleListener {
    protected Book host;

    @Override
    public void attach(Book book) {
        // Stored first so that an onReady override can already read host.
        this.host = book;
        onReady();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void onReady() {

    }

    @Override
    public void onPagerAttached(ReaderPager pager) {

    }

    @Override
    public void onPagerDetached(ReaderPager pager) {

    }

    @Override
    public void onPagerChanged(ReaderPager pager) {

    }
}
