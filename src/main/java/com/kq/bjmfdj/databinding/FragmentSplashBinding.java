/*
 * Creates the splash fragment's view binding, which exposes only its root ConstraintLayout. Both
 * inflate overloads inflate the layout without attaching it and pass the view to bind.
 */
package com.kq.bjmfdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.kq.bjmfdj.R;

public final class FragmentSplashBinding implements ViewBinding {
  public final ConstraintLayout rootView;
  
  /**
   * Public constructor stores the root as given, skipping the null check that bind performs.
   */
  public FragmentSplashBinding(ConstraintLayout paramConstraintLayout) {
    this.rootView = paramConstraintLayout;
  }
  
  @Override
  public View getRoot() {
    return (View)this.rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false a non-null parent still supplies layout params; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
    return new FragmentSplashBinding((ConstraintLayout) rootView);
  }
}
