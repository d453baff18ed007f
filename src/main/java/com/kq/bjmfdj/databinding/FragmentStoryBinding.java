/*
 * Creates the story fragment's view binding: the root ConstraintLayout plus a required child,
 * top_layout, looked up by id. Inflation always detaches first and routes through bind, and bind
 * refuses to build the binding if that child is absent.
 */
package com.kq.bjmfdj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kq.bjmfdj.R;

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

  public static FragmentStoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout params without attaching; attachToParent true requires
    // parent to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_story, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStoryBinding bind(View rootView) {
    int id = R.id.top_layout;
    // findChildViewById searches rootView's descendants for the id, returning null when no view
    // has it.
    ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
    if (topLayout == null) {
      // The resource name of the missing id is looked up so the exception message identifies the
      // absent view rather than a bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentStoryBinding((ConstraintLayout) rootView, topLayout);
  }
}
