// Stand-in for the drama SDK's vertical scroller (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/** A vertical scroller that reports each scroll and tells whether it has reached its bottom. */
public class DJXScrollerLayout extends NestedScrollView {
    public interface OnVerticalScrollChangeListener {
        void onScrollChange(View view, int scrollY, int oldScrollY, int scrollState);
    }

    public DJXScrollerLayout(Context context) {
        super(context);
    }

    public DJXScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVerticalScrollChangeListener(OnVerticalScrollChangeListener listener) {
        setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (listener != null) {
                listener.onScrollChange(v, y, oldY, 0);
            }
        });
    }

    public boolean isScrollBottom() {
        return !canScrollVertically(1);
    }
}
