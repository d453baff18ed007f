/*
 * Holds a single block type, set once in the constructor and read through a getter.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import com.bytedance.sdk.djx.proguard2.reader.model.BlockType;

public class ElementTypeHolder {

    private BlockType type;

    public ElementTypeHolder(BlockType type) {
        this.type = type;
    }

    public BlockType getType() {
        return type;
    }
}
