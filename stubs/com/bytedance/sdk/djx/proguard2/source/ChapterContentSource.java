// Stand-in for the novel SDK's chapter content source (the novel SDK is served by no registry). The
// chapters come from the stand-in's catalogue (NovCatalogue) as the HTML the SDK's servers send.
package com.bytedance.sdk.djx.proguard2.source;

import android.text.TextUtils;

import com.bytedance.sdk.djx.proguard2.b.ChapterContent;
import com.bytedance.sdk.djx.proguard2.reader.Book;
import com.bytedance.sdk.nov.core.NovCatalogue;

import java.util.List;

/** A book's chapter contents by chapter id (the chapter's 1-based index): its title, then its paragraphs. */
public class ChapterContentSource implements DataSource<String, ChapterContent> {
    private final Book book;

    public ChapterContentSource(Book book) {
        this.book = book;
    }

    @Override
    public ChapterContent fetch(String chapterId) {
        String bookId = book.getBookInfoProvider().getBookData().getBookId();
        int index = Integer.parseInt(chapterId);
        List<String> lines = NovCatalogue.get().chapter(Integer.parseInt(bookId), index);
        if (lines == null) {
            throw new IllegalStateException("book " + bookId + " has no chapter " + chapterId);
        }
        StringBuilder html = new StringBuilder("<body><title>").append(TextUtils.htmlEncode(lines.get(0))).append("</title>");
        for (int i = 1; i < lines.size(); i++) {
            html.append("<p idx=\"").append(i).append("\">").append(TextUtils.htmlEncode(lines.get(i))).append("</p>");
        }
        return new ChapterContent(bookId, index, html.append("</body>").toString(), 0);
    }
}
