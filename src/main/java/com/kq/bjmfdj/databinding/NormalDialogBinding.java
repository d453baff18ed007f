package com.kq.bjmfdj.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class NormalDialogBinding implements ViewBinding {

  /**
   * Always returns null; no root view is available from this binding.
   */
  @Override
  public final View getRoot() {
    View v = null;
    return v;
  }
}
