// Stand-in for the drama SDK's unlock decision model (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

/** What the app decided for an unlock: the drama, how many episodes and by which method. */
public class DJXDramaUnlockInfo {
    public final long dramaId;
    public final int lockSet;
    public final DJXDramaUnlockMethod method;
    public final boolean cancelUnlock;
    public final String tip;
    public final boolean showTip;
    public final DJXUnlockModeType modeType;

    public DJXDramaUnlockInfo(long dramaId, int lockSet, DJXDramaUnlockMethod method, boolean cancelUnlock,
                              String tip, boolean showTip, DJXUnlockModeType modeType) {
        this.dramaId = dramaId;
        this.lockSet = lockSet;
        this.method = method;
        this.cancelUnlock = cancelUnlock;
        this.tip = tip;
        this.showTip = showTip;
        this.modeType = modeType;
    }
}
