// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves: the app only
// receives its ads through listeners; this stand-in loads none, so nothing is shown.

package com.qq.e.comm.managers;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public final class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    private GDTAdSdk() {
    }

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    /** No app is waiting to be opened or installed, so no dialog is shown (0). */
    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
