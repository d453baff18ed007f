// Stand-in for the drama SDK's drama model (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

/** One drama as the SDK describes it. */
public class DJXDrama {
    private long id;
    public String title;
    public String coverImage;
    public String type;
    public int typeId;
    public int index;
    public int total;
    public int freeSet;
    public boolean isFavor;

    public DJXDrama() {
    }

    public DJXDrama(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
