// Stand-in for the com.byazt view helpers, which no registry serves: plain layout inflation and a file check.

package com.byazt.aan;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewInflater {
    private ViewInflater() {
    }

    /** Inflates the layout with the context of source. */
    public static View inflate(ViewGroup source, int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(source.getContext()).inflate(layoutId, root, attach);
    }
}
