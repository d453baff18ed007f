/*
 * Immutable pair of a book and a chapter id naming one chapter of that book; both are declared
 * non-null.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.proguard2.reader.Book;

public class ChapterRequest {
    @NonNull
    private final Book book;

    @NonNull
    private final String chapterId;

    public ChapterRequest(@NonNull Book book, @NonNull String chapterId) {
        this.book = book;
        this.chapterId = chapterId;
    }

    @NonNull
    public Book getBook() {
        return book;
    }

    @NonNull
    public String getChapterId() {
        return chapterId;
    }
}
