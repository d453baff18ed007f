// Stand-in for the drama SDK's list view holder (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.view.rv.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
