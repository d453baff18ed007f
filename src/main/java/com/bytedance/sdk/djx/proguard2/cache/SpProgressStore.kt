/*
 * Stores one book's reading position, a chapter index string and a page, in a key-value store
 * named after the book. saveProgress ignores a null or empty chapter and keeps the previous
 * position. getPage defaults to 0.
 */
package com.bytedance.sdk.djx.proguard2.cache

import com.bytedance.sdk.djx.utils.SP

class SpProgressStore(private val name: String) : ProgressStore {

    private val sp by lazy { SP.novReader(name) }

    companion object Factory

    override fun getChapterIndex(): String {
        return sp.getString("chapter_index")
    }

    override fun getPage(): Int {
        return sp.getInt("page", 0)
    }

    override fun saveProgress(chapterIndex: String?, page: Int) {
        if (chapterIndex.isNullOrEmpty()) return
        sp.put("chapter_index", chapterIndex)
        sp.put("page", page)
    }
}
