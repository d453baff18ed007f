// Stand-in for the GroMore mediation adapter base (com.bytedance.msdk.adapter), which no registry serves:
// it keeps what the adapter code hands it; no mediation layer runs behind it.

package com.bytedance.msdk.adapter.gdt.base;

import android.util.SparseArray;

import java.util.List;
import java.util.function.Function;

/** The loader side: hands out bridges and keeps the last load result. */
public class MediationAdLoaderBaseFunction {
    private List<?> loadedAds;
    private int errorCode;
    private String errorMessage;

    public Function<SparseArray<Object>, Object> getGMBridge() {
        return values -> null;
    }

    public void notifyAdSuccess(List<?> ads) {
        loadedAds = ads;
    }

    public void notifyAdFailed(int code, String message) {
        errorCode = code;
        errorMessage = message;
    }
}
