// Stand-in for the novel SDK's page controller (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.core;

import com.bytedance.sdk.djx.proguard2.layout.PageData;

/**
 * Turns the reader's pages and loads their chapters. No engine lays pages out or loads chapters
 * here: the current page stays empty and no page is visible.
 */
public class PageController {
    private final PageData mCurrentPageData = new PageData("");

    public boolean canTurnPage() {
        return true;
    }

    public PageData getCurrentPageData() {
        return mCurrentPageData;
    }

    public PageData getVisiblePageData() {
        return null;
    }

    public void clearChapterCache(String chapterId) {
    }

    public void requestChapter(String chapterId, boolean refresh) {
    }
}
