// Stand-in for the novel SDK's chapter model (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.model;

public class NovChapter {
    public final String index;
    public final String name;
    public final int totalCount;

    public NovChapter(String index, String name, int totalCount) {
        this.index = index;
        this.name = name;
        this.totalCount = totalCount;
    }
}
