// Stand-in for the novel SDK's reader client (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.reader;

import android.graphics.RectF;
import android.view.View;

import com.bytedance.sdk.djx.proguard2.api.ReaderConfig;
import com.bytedance.sdk.djx.proguard2.layout.BookState;

/** One open book in the reader: its settings, its page frame and what its host asks of the layout. */
public class Book {
    private final ReaderConfig mReaderConfig;
    private final Object mDependency;
    private final FrameConfig mFrameConfig = new FrameConfig();
    private final FrameController mFrameController = new FrameController();
    private final BookInfoProvider mBookInfoProvider = new BookInfoProvider();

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

    public FrameController getFrameController() {
        return mFrameController;
    }

    public BookInfoProvider getBookInfoProvider() {
        return mBookInfoProvider;
    }

    /** No reader closes the book here. */
    public boolean isDestroyed() {
        return false;
    }

    /** The page frame: contentRect is where the page's lines go. */
    public static class FrameConfig {
        private final RectF mContentRect = new RectF();

        public RectF getContentRect() {
            return mContentRect;
        }
    }

    /** The reader's frame: contentView is the page view, none until a reader shows one. */
    public static class FrameController {
        public View getContentView() {
            return null;
        }
    }

    /** The open book's data, as the reader set it when it opened the book. */
    public static class BookInfoProvider {
        private BookState mBookData;

        public BookState getBookData() {
            return mBookData;
        }

        public void setBookData(BookState bookData) {
            mBookData = bookData;
        }
    }
}
