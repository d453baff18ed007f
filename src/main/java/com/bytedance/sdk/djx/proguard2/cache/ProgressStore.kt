package com.bytedance.sdk.djx.proguard2.cache

/**
 * Saved reading position of one book: the chapter index and the page inside it.
 */
interface ProgressStore {
    fun getChapterIndex(): String

    fun getPage(): Int

    /**
     * chapterIndex may be null here, while getChapterIndex returns a non-null String.
     */
    fun saveProgress(chapterIndex: String?, page: Int)
}
