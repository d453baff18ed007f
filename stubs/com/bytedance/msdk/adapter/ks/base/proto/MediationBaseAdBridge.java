// Stand-in for the GroMore mediation adapter base (com.bytedance.msdk.adapter), which no registry serves:
// it keeps what the adapter code hands it; no mediation layer runs behind it.

package com.bytedance.msdk.adapter.ks.base.proto;

import android.util.SparseArray;

import java.util.function.Function;

/** Holds the mediation layer's callback for one ad; none is set without that layer. */
public class MediationBaseAdBridge {
    public Function<SparseArray<?>, Object> mGMAd;
}
