// Stand-in for the novel SDK's text hit-test result (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.selection;

/** The character under a touch: its position, index, offset and text. */
public class TextHitResult {
    public float x;
    public float y;
    public int charIndex;
    public int startOffset;
    public String charText;
}
