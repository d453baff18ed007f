/*
 * Resolves layout resource ids to data-binding classes so the binding runtime can build a binding
 * for an inflated view. Each id is first translated through layoutIdLookup into a small local
 * code. The root view's tag must then match that layout's expected tag before the binding object
 * is created. Dependent mappers come from the base adapters mapper, and name and tag lookups go to
 * the BrIdLookup and LayoutIdLookup tables.
 */
package com.kq.bjmfdj;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kq.bjmfdj.databinding.DialogLoading1BindingImpl;
import com.kq.bjmfdj.databinding.LoginTipDialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

import lookup.BrIdLookup;
import lookup.LayoutIdLookup;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_DIALOGLOADING1 = 1;

  private static final int LAYOUT_LOGINERRORDIALOG = 2;

  /**
   * SparseIntArray.get returns 0 for an unknown key, so local codes start at 1 and the lookups
   * below treat any value above 0 as a mapped layout.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(2);

  static {
    // layout resource ids of dialog_loading1 and login_error_dialog
    layoutIdLookup.put(2131427401, LAYOUT_DIALOGLOADING1);
    layoutIdLookup.put(2131427719, LAYOUT_LOGINERRORDIALOG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A mapped layout's root must carry a tag, because the tag decides which binding is built or
      // whether the view is rejected.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGLOADING1: {
          if ("layout/dialog_loading1_0".equals(tag)) {
            return new DialogLoading1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LOGINERRORDIALOG: {
          if ("layout/login_error_dialog_0".equals(tag)) {
            return new LoginTipDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_error_dialog is invalid. Received: " + tag);
        }
      }
    }
    // Unmapped layout ids reach here and yield null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdLookup.get(layoutId);
    // For a view array only the first view's tag is required; no binding is built, so null is
    // returned for every layout id.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String id = (String) BrIdLookup.keys.get(localId);
    return id;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdLookup.keys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
}
