// Stand-in for the novel SDK's parsed chapter (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.layout;

import com.bytedance.sdk.djx.proguard2.api.ChapterMeta;

import java.util.List;

/** A chapter's description and its lines in reading order. */
public class ChapterResult<T> {
    private final ChapterMeta meta;
    private final List<ParagraphData> paragraphs;

    public ChapterResult(ChapterMeta meta, List<ParagraphData> paragraphs) {
        this.meta = meta;
        this.paragraphs = paragraphs;
    }

    public ChapterMeta getMeta() {
        return meta;
    }

    public List<ParagraphData> getParagraphs() {
        return paragraphs;
    }
}
