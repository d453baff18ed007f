/*
 * Groups the items of one chapter, typed by a ChapterItem subtype, together with the book and
 * chapter id they belong to. The list is kept by reference, so changes the creator makes to it
 * show through getItems.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.proguard2.reader.Book;

import java.util.List;

public class ChapterItems<T extends ChapterItem> {

    private final String chapterId;

    @NonNull
    private final Book book;

    @NonNull
    private final List<T> items;

    public ChapterItems(@NonNull Book book, @NonNull String chapterId, @NonNull List<T> items) {
        this.book = book;
        this.chapterId = chapterId;
        this.items = items;
    }

    @NonNull
    public List<T> getItems() {
        return items;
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
