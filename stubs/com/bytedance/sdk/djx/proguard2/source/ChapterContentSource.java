// Stand-in for the novel SDK's chapter content source (the novel SDK is served by no registry). The
// chapters live on the SDK's servers, which this stand-in has not: every fetch fails plainly.
package com.bytedance.sdk.djx.proguard2.source;

import com.bytedance.sdk.djx.proguard2.b.ChapterContent;
import com.bytedance.sdk.djx.proguard2.reader.Book;

/** A book's chapter contents by chapter id. */
public class ChapterContentSource implements DataSource<String, ChapterContent> {
    private final Book book;

    public ChapterContentSource(Book book) {
        this.book = book;
    }

    @Override
    public ChapterContent fetch(String chapterId) {
        throw new IllegalStateException("no novel server: chapter " + chapterId + " is not available");
    }
}
