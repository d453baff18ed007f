// Stand-in for the novel SDK's chapter parser base (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.core;

import com.bytedance.sdk.djx.proguard2.layout.ChapterRequest;
import com.bytedance.sdk.djx.proguard2.layout.ChapterResult;
import com.bytedance.sdk.djx.proguard2.reader.Book;

/** Turns a requested chapter into its lines; client is the book the reader attached it to. */
public abstract class BaseChapterParser {
    private Book mClient;

    public void attach(Book client) {
        mClient = client;
    }

    public Book getClient() {
        return mClient;
    }

    public abstract ChapterResult<?> parseChapter(ChapterRequest args);
}
