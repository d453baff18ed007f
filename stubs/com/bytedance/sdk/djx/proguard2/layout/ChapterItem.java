// Stand-in for the novel SDK's chapter item type (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.layout;

/** One item a chapter is parsed into (a paragraph, a title). */
public interface ChapterItem {
}
