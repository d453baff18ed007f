// Stand-in for the drama SDK's list adapter base (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.view.rv.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.djx.core.business.view.rv.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list's items and its click listener; subclasses make the holders and bind each item
 * in convert.
 */
public abstract class MultiItemTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(android.view.View view, Object data, BaseViewHolder holder, int position);

        boolean onItemLongClick(android.view.View view, Object data, BaseViewHolder holder, int position);
    }

    protected final Context mContext;
    protected final List<Object> mData = new ArrayList<>();
    private OnItemClickListener mListener;

    public MultiItemTypeAdapter(Context context) {
        mContext = context;
    }

    protected abstract void convert(BaseViewHolder holder, Object item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public void setData(List<?> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<?> data) {
        if (data != null && !data.isEmpty()) {
            int start = mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        Object item = mData.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, item, holder, holder.getBindingAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> mListener != null
                && mListener.onItemLongClick(v, item, holder, holder.getBindingAdapterPosition()));
        convert(holder, item, position);
    }
}
