/*
 * Abstract data-binding base that only forwards the binding component, root view and local field
 * count to ViewDataBinding.
 */
package com.kq.bjmfdj.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DialogLoading1Binding extends ViewDataBinding {
  public DialogLoading1Binding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
