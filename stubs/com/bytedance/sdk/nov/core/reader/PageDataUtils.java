// Stand-in for the novel SDK's page-data helpers (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.core.reader;

import com.bytedance.sdk.djx.proguard2.layout.PageData;
import com.bytedance.sdk.nov.api.model.NovPage;

/** Reads what the locker interceptor needs from a page. */
public final class PageDataUtils {
    private PageDataUtils() {
    }

    /** No page is marked to skip the interceptor here; a missing page is skipped. */
    public static boolean shouldSkipIntercept(PageData pageData) {
        return pageData == null;
    }

    public static NovPage toInterceptPage(PageData pageData) {
        return new NovPage(pageData.getChapterId());
    }
}
