// Stand-in for the novel SDK's layout block type (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.reader.model;

/** The kind of a laid-out block of a page. */
public class BlockType {
}
