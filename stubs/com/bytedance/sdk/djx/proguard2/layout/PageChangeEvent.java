// Stand-in for the novel SDK's page-change event (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.layout;

import com.dragon.reader.lib.widget.PageViewLayout;

/** A page view and the page data now shown in it. */
public class PageChangeEvent {
    private final PageViewLayout mPageView;
    private final PageData mPageData;

    public PageChangeEvent(PageViewLayout pageView, PageData pageData) {
        mPageView = pageView;
        mPageData = pageData;
    }

    public PageViewLayout getPageView() {
        return mPageView;
    }

    public PageData getPageData() {
        return mPageData;
    }
}
