package com.kq.bjmfdj.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that holds only its root ConstraintLayout, fixed at construction.
 */
public final class FragmentSplashBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  
  public FragmentSplashBinding(ConstraintLayout paramConstraintLayout) {
    this.rootView = paramConstraintLayout;
  }
  
  @Override
  public View getRoot() {
    return (View)this.rootView;
  }
}
