/*
 * Base for one item inside a layout block. Subclasses must lay out into a given rectangle and
 * attach to draw arguments. Activate, deactivate, start, stop and getView default to doing
 * nothing.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs;

public abstract class PageElement {
    protected RectF bounds = new RectF();

    public abstract void layout(RectF bounds);

    public abstract void onAttach(@NonNull LineDrawArgs args);

    public void onActivate() {

    }

    public void onDeactivate() {

    }

    @Nullable
    public View getView() {
        return null;
    }

    public void onStart() {

    }

    public void onStop() {

    }
}
