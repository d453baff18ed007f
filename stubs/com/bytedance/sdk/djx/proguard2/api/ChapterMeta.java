// Stand-in for the novel SDK's chapter description (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.api;

/** Which chapter of which book a parsed chapter is. */
public interface ChapterMeta {
    String chapterId();

    String bookName();
}
