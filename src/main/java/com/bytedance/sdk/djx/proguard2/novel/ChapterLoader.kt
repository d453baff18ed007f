/*
 * Page controller that blocks page turns on pages containing a LockerLine, and reloads chapters by
 * clearing their cache before requesting them again.
 */
package com.bytedance.sdk.djx.proguard2.novel

import com.bytedance.sdk.djx.proguard2.core.PageController
import com.bytedance.sdk.djx.proguard2.customline.LockerLine

class ChapterLoader : PageController() {
    // Returns false while the current page holds a locker line.
    override fun canTurnPage(): Boolean {
        val lockerLine = findLockLine()
        if (lockerLine != null) {
            return false
        }
        return super.canTurnPage()
    }

    /**
     * Does nothing without a visible page. A chapter id given by the user only has its cache
     * cleared; the chapter that is reloaded, with refresh on, is always the visible page's own
     * chapter.
     */
    fun loadChapter(fromUser: Boolean, chapterId: String?) {
        val pageData = visiblePageData ?: return
        if (fromUser && chapterId != null) {
            clearChapterCache(chapterId)
        }
        val chapterId = pageData.chapterId
        reloadChapter(chapterId, true)
    }

    fun reloadChapter(chapterId: String, refresh: Boolean) {
        clearChapterCache(chapterId)
        requestChapter(chapterId, refresh)
    }

    fun findLockLine(): LockerLine? {
        return currentPageData.lineList.find {
            it is LockerLine
        } as LockerLine?
    }
}
