// Stand-in for the novel SDK's AbsNovLockerView (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An app-supplied view shown over a locked page; its unlock button starts the unlock. */
public abstract class AbsNovLockerView extends AbsNovBaseView {
    public AbsNovLockerView(Context context) {
        super(context);
    }

    public AbsNovLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsNovLockerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract View getUnlockButton();
}
