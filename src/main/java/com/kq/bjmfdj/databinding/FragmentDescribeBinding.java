package com.kq.bjmfdj.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * View binding whose root is a ScrollView holding a single TextView; both references are fixed at
 * construction.
 */
public final class FragmentDescribeBinding implements ViewBinding {
  public final ScrollView rootView;
  
  public final TextView textView;
  
  public FragmentDescribeBinding(ScrollView paramScrollView, TextView paramTextView) {
    this.rootView = paramScrollView;
    this.textView = paramTextView;
  }
  
  @Override
  public View getRoot() {
    return (View)this.rootView;
  }
}
