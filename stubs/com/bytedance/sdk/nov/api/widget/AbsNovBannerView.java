// Stand-in for the novel SDK's AbsNovBannerView (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;

/** An app-supplied view shown as a banner under the reader's pages. */
public abstract class AbsNovBannerView extends AbsNovBaseView {
    public AbsNovBannerView(Context context) {
        super(context);
    }

    public AbsNovBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsNovBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
