// Stand-in for the drama SDK's staggered-list spacing (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.view.rv.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps the same space around every item of a staggered list, and a top margin above it. */
public class StaggeredItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpace;
    private final int mTop;

    public StaggeredItemDecoration(int space, int top) {
        mSpace = space;
        mTop = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int half = mSpace / 2;
        outRect.set(half, parent.getChildAdapterPosition(view) == 0 ? mTop : 0, half, mSpace);
    }
}
