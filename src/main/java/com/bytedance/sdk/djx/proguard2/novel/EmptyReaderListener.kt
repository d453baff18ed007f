/*
 * Overrides each ReaderLifecycleListener callback it implements as a no-op, so start, stop, attach
 * and pager events, null arguments included, are accepted and ignored.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.proguard2.api.ReaderLifecycleListener
import com.bytedance.sdk.djx.proguard2.reader.Book
import com.dragon.reader.lib.pager.ReaderPager

class EmptyReaderListener : ReaderLifecycleListener {
    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun attach(book: Book?) {
    }

    override fun onPagerAttached(pager: ReaderPager?) {
    }

    override fun onPagerChanged(pager: ReaderPager?) {
    }

    override fun onPagerDetached(pager: ReaderPager?) {
    }
}
