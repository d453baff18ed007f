// Stand-in for the novel SDK's page view (com.dragon.reader, inside the novel SDK, which no registry serves).
package com.dragon.reader.lib.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** One page of the reader: holds the page's data and lays its content out. */
public class PageViewLayout extends FrameLayout {
    private Object mPageData;

    public PageViewLayout(Context context) {
        super(context);
    }

    public void setPageData(Object pageData) {
        mPageData = pageData;
        invalidate();
    }

    /** Lays the content out at the size the page was last measured to. */
    public void layoutContent() {
        layout(getLeft(), getTop(), getLeft() + getMeasuredWidth(), getTop() + getMeasuredHeight());
    }
}
