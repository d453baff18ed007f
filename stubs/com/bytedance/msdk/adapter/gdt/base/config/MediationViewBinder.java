// Stand-in for the GroMore mediation adapter base (com.bytedance.msdk.adapter), which no registry serves:
// it keeps what the adapter code hands it; no mediation layer runs behind it.

package com.bytedance.msdk.adapter.gdt.base.config;

/** Ids of the views in the app's own ad layout. */
public class MediationViewBinder {
    public int mediaViewId;
    public int callToActionId;
}
