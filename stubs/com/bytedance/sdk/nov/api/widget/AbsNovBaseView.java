// Stand-in for the novel SDK's base of app-supplied reader views (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A view the app hands the reader; it follows the reader's theme. */
public abstract class AbsNovBaseView extends FrameLayout {
    public AbsNovBaseView(Context context) {
        super(context);
    }

    public AbsNovBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsNovBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void updateByTheme(int theme);

    /** The height the reader lays the view out with; negative while the view does not know it. */
    public int getRealMeasureHeight() {
        return -1;
    }
}
