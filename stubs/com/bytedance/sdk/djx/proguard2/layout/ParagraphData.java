// Stand-in for the novel SDK's chapter line (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.layout;

/** One line of a chapter: its text and type (1 title, 2 paragraph); a paragraph has its index, a title -1. */
public class ParagraphData implements ChapterItem {
    private final int index;
    private final String text;
    private final int type;

    public ParagraphData(String text, int type) {
        this(-1, text, type);
    }

    public ParagraphData(int index, String text, int type) {
        this.index = index;
        this.text = text;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }
}
