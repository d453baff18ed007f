/*
 * Base for a block placed on a page, keeping a bounds rectangle, separate top and bottom padding,
 * and attach and active state. layout takes the height from getContentHeight, while getTotalHeight
 * adds both paddings. Activity waits for attachment: setActive before attach only records the
 * wanted state, and attach replays it after onAttach. Touch, view and interactivity hooks default
 * to doing nothing.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs;
import com.dragon.reader.lib.util.RectUtils;

import java.io.Serializable;

public abstract class LayoutBlock implements Serializable {

    protected RectF bounds = new RectF();

    private float topPadding;

    private float bottomPadding;

    private boolean active;

    private boolean attached;

    private View view;

    /**
     * Null means nothing is queued; otherwise it holds the last value given to setActive before
     * attach.
     */
    private Boolean pendingActive = null;

    public boolean onTouchEvent(View view, MotionEvent event, PointF offsetPoint) {
        return false;
    }

    @Nullable
    public View getView() {
        return null;
    }

    public abstract float getContentHeight();

    public abstract void onAttach(@NonNull LineDrawArgs args);

    @CallSuper
    public void onActivate() {
    }

    /**
     * Padding is left out of the bounds: left 10, top 20, width 300 and content height 50 give
     * 10,20 to 310,70.
     */
    public void layout(float left, float top, float width) {
        bounds.left = left;
        bounds.top = top;
        bounds.right = left + width;
        bounds.bottom = top + getContentHeight();
    }

    public void onLayout(RectF bounds) {
    }

    @CallSuper
    public void onDeactivate() {
    }

    @NonNull
    public RectF getBounds() {
        return bounds;
    }

    public void setPadding(float padding) {
        setTopPadding(padding);
        setBottomPadding(padding);
    }

    public void setBottomPadding(float bottomPadding) {
        this.bottomPadding = bottomPadding;
    }

    public float getTopPadding() {
        return topPadding;
    }

    public float getBottomPadding() {
        return bottomPadding;
    }

    /**
     * onAttach must run before attached is set, so a queued activation only reaches a block that
     * is ready.
     */
    public final void attach(@NonNull LineDrawArgs args) {
        onAttach(args);
        attached = true;
        applyPendingActive();
    }

    public boolean intersects(RectF rect) {
        return RectUtils.intersects(bounds, rect);
    }

    public boolean isInteractive() {
        return false;
    }

    public float getTotalHeight() {
        return getContentHeight() + topPadding + bottomPadding;
    }

    public void setTopPadding(float topPadding) {
        this.topPadding = topPadding;
    }

    public void setView(View view) {
        this.view = view;
    }

    /**
     * Once attached, repeating the current value does nothing, so onActivate and onDeactivate fire
     * only on a real change.
     */
    public final void setActive(boolean active) {
        if (!attached) {
            pendingActive = active;
            return;
        }

        pendingActive = null;
        if (this.active != active) {
            this.active = active;
            if (active) {
                onActivate();
            } else {
                onDeactivate();
            }
        }
    }

    /**
     * Layout callbacks before attach are dropped, not queued like activation.
     */
    public final void notifyLayout(RectF bounds) {
        if (attached) {
            onLayout(bounds);
        }
    }

    private void applyPendingActive() {
        if (pendingActive != null) {
            setActive(pendingActive);
        }
    }

    public void onStart() {

    }

    public void onStop() {

    }
}
