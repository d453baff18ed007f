/*
 * Inflates a data-binding layout, then, once the activity exists, resolves the view model class
 * from the subclass's second generic argument, gets it from the activity-scoped provider,
 * optionally binds it into the layout and lifecycle, attaches two observers to its live data, and
 * finally calls initData. onCreateView must run before onActivityCreated so that binding is set,
 * and onDestroy unbinds it.
 */
package com.kq.bjmfdj.base;

import observer.BaseFragmentObserver;

import app.dialog.LoadingDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * <pre>
 *     desc   : MVVM 架构 Fragment 基类
 * </pre>
 */
public abstract class BaseFragment<VDB extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    public VM viewModel;

    public VDB binding;

    public LoadingDialog helper;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Type type = getClass().getGenericSuperclass();
        Class<VM> modelClass;
        if (type instanceof ParameterizedType) {
            // Index 1 is VM; for example, class X extends BaseFragment<XBinding, XViewModel>
            // yields XViewModel.class, but only when X extends BaseFragment directly with concrete
            // arguments.
            modelClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
        } else {
            //如果没有指定泛型参数，则默认使用BaseViewModel
            modelClass = (Class<VM>) BaseViewModel.class;
        }
        // Scoped to the activity, so fragments in one activity asking for the same class share one
        // instance.
        viewModel = (VM) new ViewModelProvider(requireActivity()).get(modelClass);
        if (viewModel == null) viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        // A variable id of zero or below skips both the lifecycle observer and the layout
        // variable.
        if (getVariableId() > 0) {
            getLifecycle().addObserver(viewModel);
            binding.setVariable(getVariableId(), viewModel);
        }
        //监听 ViewModel 事件，观察者按序号区分处理
        viewModel.secondaryLiveData.observe(getViewLifecycleOwner(), new BaseFragmentObserver(this,0));

        viewModel.primaryLiveData.observe(getViewLifecycleOwner(), new BaseFragmentObserver(this,1));
        //页面数据初始化方法
        initData(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        //页面布局 Id
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        // A layout without a data-binding root returns null here, so plain inflation is used and
        // binding stays null.
        if (binding != null) {
            binding.setLifecycleOwner(this);
            return binding.getRoot();
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
        // Cleared so the destroyed fragment keeps no reference to the binding.
        binding = null;
    }

    /**
     * 页面数据初始化方法
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 布局 layout xml 变量 ID
     *
     * @return variable Id
     */
    public abstract int getVariableId();


    /**
     * 绑定页面Layout 布局
     *
     * @return 布局layout xml
     */
    public abstract int getLayoutId();

}
