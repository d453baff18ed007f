/*
 * Layout block built from child page elements that forwards each lifecycle callback to its
 * children in list order, skipping null entries instead of failing. For activate, deactivate,
 * start and stop, it runs the inherited handling through super before reaching the children.
 * Attach goes straight to the children because LayoutBlock declares onAttach abstract.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import androidx.annotation.NonNull;

import com.bytedance.sdk.djx.proguard2.draw.LineDrawArgs;

import java.util.ArrayList;
import java.util.List;

public abstract class ElementGroup extends LayoutBlock {

    /**
     * Subclasses fill this list; getElements returns it by reference, so outside code can change
     * the children too.
     */
    protected List<PageElement> elements = new ArrayList<>();

    @Override
    public void onAttach(@NonNull LineDrawArgs args) {
        for (PageElement element : elements) {
            if (element == null) {
                continue;
            }
            element.onAttach(args);
        }
    }

    @Override
    public void onActivate() {
        super.onActivate();
        for (PageElement element : elements) {
            if (element == null) {
                continue;
            }
            element.onActivate();
        }
    }

    @Override
    public void onDeactivate() {
        super.onDeactivate();
        for (PageElement element : elements) {
            if (element == null) {
                continue;
            }
            element.onDeactivate();
        }
    }

    public List<PageElement> getElements() {
        return elements;
    }

    @Override
    public void onStart() {
        super.onStart();
        for (PageElement element : elements) {
            if (element == null) {
                continue;
            }
            element.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        for (PageElement element : elements) {
            if (element == null) {
                continue;
            }
            element.onStop();
        }
    }
}
