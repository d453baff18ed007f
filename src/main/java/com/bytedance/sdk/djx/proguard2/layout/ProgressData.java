/*
 * Mutable reading position made of a progress id and a page index, where page index is 0 when only
 * the id is given. copyFrom takes both fields from another instance through the setters, so one
 * object can be reused to mirror another position.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import androidx.annotation.NonNull;

public class ProgressData {
    private String progressId;
    private int pageIndex;

    public ProgressData(String progressId) {
        // Delegates with 0, so a new position starts at page index 0.
        this(progressId, 0);
    }

    public void setProgressId(String progressId) {
        this.progressId = progressId;
    }

    public ProgressData(String progressId, int pageIndex) {
        this.progressId = progressId;
        this.pageIndex = pageIndex;
    }

    public String getProgressId() {
        return progressId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void copyFrom(@NonNull ProgressData data) {
        setProgressId(data.getProgressId());
        setPageIndex(data.getPageIndex());
    }

    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public String toString() {
        return "ProgressData{" +
                "id='" + progressId + '\'' +
                ", pageIndex=" + pageIndex +
                '}';
    }
}
