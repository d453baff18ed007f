/*
 * Abstract ViewDataBinding subclass with no fields of its own; its constructor only forwards to
 * the superclass.
 */
package com.kq.bjmfdj.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LoginTipDialogBinding extends ViewDataBinding {

  public LoginTipDialogBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
