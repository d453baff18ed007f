// Stand-in for the GroMore mediation adapter base (com.bytedance.msdk.adapter), which no registry serves:
// it keeps what the adapter code hands it; no mediation layer runs behind it.

package com.bytedance.msdk.adapter.ks.base.config;

public class MediationAdSlotValueSet {
    /** The size the slot was requested with. */
    public int width;
    public int height;
}
