// Stand-in for the drama SDK's MVP fragment base (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A fragment built from a layout (an id or a View) with a presenter. Order: bindPresenter (the
 * presenter gets this fragment when it is its view) and initData on create, initView then
 * processLogic once the view exists; onFragmentShow and onFragmentHide as it comes and goes.
 */
public abstract class FragMvpProxy extends Fragment {
    protected BaseContract.BasePresenter mPresenter;
    private View mRootView;
    private boolean mShown;

    /** A layout resource id (Integer) or a ready View. */
    protected abstract Object getLayoutId();

    protected abstract BaseContract.BasePresenter bindPresenter();

    protected void initData(Bundle savedInstanceState) {
    }

    protected void initView(View root) {
    }

    protected void processLogic() {
    }

    protected void onFragmentShow() {
    }

    protected void onFragmentHide() {
    }

    public void refresh() {
    }

    public void scrollToTop() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = bindPresenter();
        if (mPresenter != null && this instanceof BaseContract.BaseView) {
            mPresenter.attachView((BaseContract.BaseView) this);
        }
        initData(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object layout = getLayoutId();
        mRootView = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        initView(mRootView);
        processLogic();
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findById(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    public Activity getMyActivity() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        changeShown(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        changeShown(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        changeShown(!hidden && isResumed());
    }

    private void changeShown(boolean shown) {
        if (shown == mShown) {
            return;
        }
        mShown = shown;
        if (shown) {
            onFragmentShow();
        } else {
            onFragmentHide();
        }
    }
}
