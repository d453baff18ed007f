/*
 * Concrete binding that declares three view ids but binds no variables. invalidateAll marks the
 * binding dirty and requests a rebind, and executeBindings then clears the flag, so
 * hasPendingBindings reports true only between those two calls. setVariable accepts any id without
 * storing it, and field changes are never handled.
 */
package com.kq.bjmfdj.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.kq.bjmfdj.R;

public class LoginTipDialogBindingImpl extends LoginTipDialogBinding {

    // View ids mapped to their binding slots.
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Zero means nothing is pending; invalidateAll sets bit 0x1.
     */
    public long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.iv_close, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.tv_cancel, 3);
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Reports success for any id although nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    // The login_error_dialog layout's binding, as DataBinderMapperImpl makes it
    public LoginTipDialogBindingImpl(DataBindingComponent component, View root) {
        this(component, root, 0);
        // Tagging the root and then invalidating schedules the first rebind.
        setRootTag(root);
        invalidateAll();
    }

    public LoginTipDialogBindingImpl(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
