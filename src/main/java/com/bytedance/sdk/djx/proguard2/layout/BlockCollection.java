/*
 * Wraps a list of layout blocks that getBlocks hands out by reference, without copying.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class BlockCollection {
    @NonNull
    private final List<LayoutBlock> blocks;

    public BlockCollection() {
        // The shared empty list is immutable, so adding to what getBlocks returns then throws.
        this(Collections.<LayoutBlock>emptyList());
    }

    public BlockCollection(@NonNull List<LayoutBlock> blocks) {
        this.blocks = blocks;
    }

    @NonNull
    public List<LayoutBlock> getBlocks() {
        return blocks;
    }
}
