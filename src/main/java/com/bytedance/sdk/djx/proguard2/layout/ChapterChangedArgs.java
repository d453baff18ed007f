/*
 * Describes a move to a page within one chapter of a book. The book id, chapter id and page index
 * are fixed at construction. Source is a mutable int that starts at 0 and can be changed after
 * creation through setSource. toString prints all four fields.
 */
package com.bytedance.sdk.djx.proguard2.layout;

public class ChapterChangedArgs {
    private final int pageIndex;
    private final String bookId;
    private final String chapterId;
    private int source = 0;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public ChapterChangedArgs(String bookId, String chapterId, int pageIndex) {
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.pageIndex = pageIndex;
    }

    public String getChapterId() {
        return chapterId;
    }

    public int getSource() {
        return source;
    }

    @Override
    public String toString() {
        return "ChapterChangedArgs{" +
                "bookId='" + bookId + '\'' +
                ", chapterId='" + chapterId + '\'' +
                ", pageIndex=" + pageIndex +
                ", source=" + source +
                '}';
    }
}
