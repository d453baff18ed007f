// Stand-in for the drama SDK's pull-to-refresh layout (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps its content; pulling down by the pull-to-refresh height while the content is at its top
 * starts a refresh, which shows the refresh view until setRefreshing(false).
 */
public class DJXRefreshLayout2 extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener mListener;
    private View mRefreshView;
    private int mRefreshHeight;
    private int mPullToRefreshHeight;
    private int mRefreshOffset;
    private boolean mRefreshEnable = true;
    private boolean mLoadEnable;
    private boolean mRefreshing;
    private float mDownY = -1;

    public DJXRefreshLayout2(Context context) {
        super(context);
    }

    public DJXRefreshLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshHeight(int height) {
        mRefreshHeight = height;
    }

    public void setPullToRefreshHeight(int height) {
        mPullToRefreshHeight = height;
    }

    public void setRefreshOffset(int offset) {
        mRefreshOffset = offset;
    }

    public void setRefreshView(View view) {
        if (mRefreshView != null) {
            removeView(mRefreshView);
        }
        mRefreshView = view;
        if (view != null) {
            LayoutParams lp = new LayoutParams(mRefreshHeight > 0 ? mRefreshHeight : LayoutParams.WRAP_CONTENT,
                    mRefreshHeight > 0 ? mRefreshHeight : LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
            lp.topMargin = mRefreshOffset;
            view.setVisibility(mRefreshing ? VISIBLE : GONE);
            addView(view, lp);
        }
    }

    public void setLoadEnable(boolean enable) {
        mLoadEnable = enable;
    }

    public void setRefreshEnable(boolean enable) {
        mRefreshEnable = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        if (mRefreshView != null) {
            mRefreshView.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mRefreshEnable || mRefreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = content != null && content.canScrollVertically(-1) ? -1 : ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDownY >= 0 && ev.getY() - mDownY >= mPullToRefreshHeight) {
                    mDownY = -1;
                    setRefreshing(true);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                }
                break;
            default:
                mDownY = -1;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
