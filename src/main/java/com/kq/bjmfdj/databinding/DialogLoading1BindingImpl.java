/*
 * Implements the data binding for a layout with no variables or observed fields, so its only state
 * is the mDirtyFlags word that records whether a rebind is pending.
 */
package com.kq.bjmfdj.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

public class DialogLoading1BindingImpl extends DialogLoading1Binding {
  public long mDirtyFlags;

  public DialogLoading1BindingImpl(DataBindingComponent component, View root) {
    // mapBindings collects one view, index 0 being the root FrameLayout, with no includes or
    // id-to-index map.
    this(component, root, mapBindings(component, root, 1, null, null));
  }

  // Binds the mapped views of dialog_loading1 and schedules the first rebind
  private DialogLoading1BindingImpl(DataBindingComponent component, View root, Object[] bindings) {
    this(component, root, 0);
    mDirtyFlags = -1L;
    ((FrameLayout) bindings[0]).setTag(null);
    // After the layout tag is cleared from bindings[0], the root view is tagged with this binding
    // so it can be found from the view.
    setRootTag(root);
    invalidateAll();
  }

  public DialogLoading1BindingImpl(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // There is nothing to bind, so executing only clears the flag and hasPendingBindings then
        // reports false.
        mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting flag bit 1 before requestRebind keeps a rebind pending until executeBindings
        // clears it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so a field change never triggers a rebind.
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for any variableId without storing the value.
    boolean variableSet = true;
    return variableSet;
  }
}
