// Stand-in for the novel SDK's AbsNovPageView (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An app-supplied view shown as a full page between the reader's pages. */
public abstract class AbsNovPageView extends AbsNovBaseView {
    public AbsNovPageView(Context context) {
        super(context);
    }

    public AbsNovPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsNovPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
