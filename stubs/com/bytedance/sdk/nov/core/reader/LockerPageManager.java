// Stand-in for the novel SDK's locked-page notice (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.core.reader;

import com.bytedance.sdk.djx.utils.LG;

/** Told when the reader has shown a page locked; the stand-in writes it to the log. */
public final class LockerPageManager {
    private LockerPageManager() {
    }

    public static void onPageLocked(int from, Object readerClient) {
        LG.i("LockerPageManager", "page locked (from " + from + ")");
    }
}
