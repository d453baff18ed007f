// Stand-in for the novel SDK's view line (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.customline;

import android.graphics.RectF;
import android.view.View;

import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs;

/** A page line that shows a view over its rect. */
public abstract class ViewLine {
    private final RectF mRectF = new RectF();

    public abstract float getViewHeight();

    public abstract void drawView(LineDrawArgs args);

    public abstract View getView();

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public RectF getRectF() {
        return mRectF;
    }
}
