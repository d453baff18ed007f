/*
 * Plain mutable record of a text range on one page, running from a start paragraph and offset to
 * an end paragraph and offset; toString prints only the four paragraph and offset fields.
 */
package com.bytedance.sdk.djx.proguard2.textblock;

public class TargetTextBlock {
    public int pageIndex;
    public int startParaId;
    public int startOffsetInPara;
    public int endParaId;
    public int endOffsetInPara;

    /**
     * Arguments map in order to page, start paragraph, start offset, end paragraph and end offset.
     */
    public TargetTextBlock(int index, int startId, int startOffset, int endId, int endOffset) {
        pageIndex = index;
        startParaId = startId;
        startOffsetInPara = startOffset;
        endParaId = endId;
        endOffsetInPara = endOffset;
    }

    @Override
    public String toString() {
        return "TargetTextBlock{" +
                "startParaId=" + startParaId +
                ", startOffsetInPara=" + startOffsetInPara +
                ", endParaId=" + endParaId +
                ", endOffsetInPara=" + endOffsetInPara +
                '}';
    }
}
