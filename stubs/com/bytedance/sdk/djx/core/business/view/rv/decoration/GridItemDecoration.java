// Stand-in for the drama SDK's grid spacing (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.view.rv.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Keeps horizontal and vertical space between the cells of a grid (not before the first). */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontalSpace;
    private final int mVerticalSpace;

    public GridItemDecoration(Context context, int horizontalSpace, int verticalSpace) {
        mHorizontalSpace = horizontalSpace;
        mVerticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(position > 0 ? mHorizontalSpace : 0, 0, 0, mVerticalSpace);
    }
}
