// Stand-in for the drama SDK's internal error sink (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.g;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    /** Logs an error the SDK's async work did not handle. */
    public static void b(Throwable error) {
        Log.e("DJXSdk", "unhandled error", error);
    }
}
