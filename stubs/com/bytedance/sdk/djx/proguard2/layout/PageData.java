// Stand-in for the novel SDK's page data (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.layout;

import java.util.ArrayList;
import java.util.List;

/** One laid-out page: the chapter it belongs to and its lines, top to bottom. */
public class PageData {
    private final String mChapterId;
    private final List<Object> mLineList = new ArrayList<>();

    public PageData(String chapterId) {
        mChapterId = chapterId;
    }

    public String getChapterId() {
        return mChapterId;
    }

    public List<Object> getLineList() {
        return mLineList;
    }

    /** A value the engine attaches to the page (a load error...); none is attached here. */
    public Object getArgument(String key) {
        return null;
    }
}
