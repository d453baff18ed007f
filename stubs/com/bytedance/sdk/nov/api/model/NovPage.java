// Stand-in for the novel SDK's reader page model (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.model;

/** A page of the reader, named by the chapter it belongs to. */
public class NovPage {
    public final String chapterId;

    public NovPage(String chapterId) {
        this.chapterId = chapterId;
    }

    @Override
    public String toString() {
        return "NovPage{chapterId='" + chapterId + "'}";
    }
}
