/*
 * Turns a chapter request into a ChapterResult. parseChapter fetches the chapter's HTML through a
 * ChapterContentSource built on the client and hands it to parseParagraphs, which splits it into
 * title and paragraph entries. The result pairs those entries with a BookInfo, which only reads
 * the chapter id from the request and the title from the book data.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.proguard2.api.ChapterMeta
import com.bytedance.sdk.djx.proguard2.core.BaseChapterParser
import com.bytedance.sdk.djx.proguard2.html.HtmlParser
import com.bytedance.sdk.djx.proguard2.layout.BookState
import com.bytedance.sdk.djx.proguard2.layout.ChapterRequest
import com.bytedance.sdk.djx.proguard2.layout.ChapterResult
import com.bytedance.sdk.djx.proguard2.layout.ParagraphData
import com.bytedance.sdk.djx.proguard2.b.ChapterContent
import com.bytedance.sdk.djx.proguard2.reader.Book
import com.bytedance.sdk.djx.proguard2.source.ChapterContentSource
import com.bytedance.sdk.djx.proguard2.source.DataSource

class ChapterParser : BaseChapterParser() {

    override fun parseChapter(args: ChapterRequest): ChapterResult<*> {
        val book = client
        val source: DataSource<String, ChapterContent> = ChapterContentSource(book)
        // The fetch returns its value directly, so parsing starts only after the source has
        // produced the whole content string.
        val content = source.fetch(args.chapterId).content
        val bookInfo = BookInfo(args, book.bookInfoProvider.bookData)
        val pList = parseParagraphs(args.book, args.chapterId, content)
        return ChapterResult<Any?>(bookInfo, pList)
    }

    // The title becomes a type 1 line, each indexed paragraph a type 2 line.
    private fun parseParagraphs(book: Book, chapter: String, content: String): List<ParagraphData> {
        val doc = HtmlParser.parse(content)
        val bodyArr = doc.select("body")
        val titleEl = bodyArr.firstOrNull()?.select("title")
        val pEls = bodyArr.firstOrNull()?.select("p")
        val result = mutableListOf<ParagraphData>()
        // Literal backslash-n pairs (not real newlines) are removed, characters at or below space
        // are trimmed from both ends, and every ideographic space U+3000 is removed; a missing
        // title becomes an empty string.
        val title = titleEl?.firstOrNull()?.text()
            ?.replace("\\n", "")?.trim { it <= ' ' }?.replace("\u3000".toRegex(), "") ?: ""

        // Added even when no title was found, so the result always has at least this one entry.
        result.add(ParagraphData(title, 1))
        if (pEls != null) {
            for (el in pEls) {
                val value = el.text()
                    .replace("\\n", "")
                    .trim { it <= ' ' }
                    .replace("\u3000".toRegex(), "")
                // If an idx value is not an integer, toInt throws NumberFormatException and the
                // whole chapter parse fails.
                val index = el.attr("idx").toInt()
                result.add(ParagraphData(index, value, 2))
            }
        }
        return result
    }

    companion object

    class BookInfo(private val args: ChapterRequest, private val bookData: BookState) :
        ChapterMeta {
        override fun chapterId(): String {
            return args.chapterId
        }

        override fun bookName(): String {
            return bookData.title
        }
    }
}
