/*
 * Bundles a book with an array of page data and a block type so they travel as one value. The
 * array is stored and returned without copying, so every holder of it sees the same elements.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.proguard2.reader.Book;
import com.bytedance.sdk.djx.proguard2.reader.model.BlockType;

public class BookPayload {
    @NonNull
    private final Book book;

    @NonNull
    private final PageData[] items;
    @NonNull
    private final BlockType type;

    public BookPayload(@NonNull Book book, @NonNull PageData[] items,
                       BlockType type) {
        this.book = book;
        this.items = items;
        this.type = type;
    }

    @NonNull
    public Book getBook() {
        return book;
    }

    @NonNull
    public PageData[] getItems() {
        return items;
    }
}
