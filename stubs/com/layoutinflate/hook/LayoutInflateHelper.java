// Stand-in for the layout-inflate hook library (com.layoutinflate.hook), which no registry serves.
package com.layoutinflate.hook;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Inflates a layout with the inflater of the given view's context. */
public final class LayoutInflateHelper {
    private LayoutInflateHelper() {
    }

    public static View inflate(View contextView, int layoutRes, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(contextView.getContext()).inflate(layoutRes, root, attachToRoot);
    }
}
