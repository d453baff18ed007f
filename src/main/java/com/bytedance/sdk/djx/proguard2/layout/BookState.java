/*
 * Serializable per-book record keyed by a book id. It holds a title, an enabled flag that may be
 * null when never set, and a type that the constructor sets to 0.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import java.io.Serializable;

public class BookState implements Serializable {

    private String bookId;

    private String title;

    private int type;

    private Boolean enabled;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Takes the id, title and flag from another state, while type keeps its current value.
     */
    public void copyFrom(BookState from) {
        bookId = from.bookId;
        title = from.title;
        enabled = from.enabled;
    }

    public BookState(String bookId) {
        this.bookId = bookId;
        type = 0;
    }

    public String getBookId() {
        return bookId;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public int getType() {
        return type;
    }
}
