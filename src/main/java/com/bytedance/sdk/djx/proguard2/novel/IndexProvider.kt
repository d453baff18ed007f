package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.proguard2.cache.ProgressStore

/**
 * The book's chapter index: the saved reading position and loading of index entries by position.
 */
interface IndexProvider {
    /**
     * The store holding this book's saved chapter and page.
     */
    fun getProgressStore(): ProgressStore

    fun requestIndex(position: Int)
}
