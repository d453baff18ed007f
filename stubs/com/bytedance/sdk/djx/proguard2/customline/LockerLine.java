// Stand-in for the novel SDK's locker line (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.customline;

import android.graphics.RectF;
import android.view.View;

import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs;

/** The line that closes a locked page and shows the unlock view. */
public abstract class LockerLine {
    private final RectF mRectF = new RectF();

    public abstract View getView();

    public abstract void bindLocker(LineDrawArgs args);

    public abstract float getExtraHeight();

    public RectF getRectF() {
        return mRectF;
    }

    /** Places the line at left/top of the page, width wide. */
    public void layout(float left, float top, float width) {
        mRectF.set(left, top, left + width, top);
    }
}
