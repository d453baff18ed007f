/*
 * A ViewBinding with no stored views; getRoot returns null on every call.
 */
package com.kq.bjmfdj.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class BottomItemViewBinding implements ViewBinding {
  @Override
  public View getRoot() {
    return null;
  }
}
