package com.kq.bjmfdj.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding that holds the root ConstraintLayout and a nested top ConstraintLayout, both fixed
 * at construction.
 */
public final class FragmentStoryBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  
  public final ConstraintLayout topLayout;
  
  public FragmentStoryBinding(ConstraintLayout paramConstraintLayout1, ConstraintLayout paramConstraintLayout2) {
    this.rootView = paramConstraintLayout1;
    this.topLayout = paramConstraintLayout2;
  }
  
  @Override
  public View getRoot() {
    return (View)this.rootView;
  }
}
