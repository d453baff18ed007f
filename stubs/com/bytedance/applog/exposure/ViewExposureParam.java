// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which no registry serves: it keeps the
// configuration, ids and events the app hands it in memory and hands them back; nothing is uploaded.

package com.bytedance.applog.exposure;

import android.view.View;

/** The view whose exposure is being judged. */
public final class ViewExposureParam {
    public final View view;

    public ViewExposureParam(View view) {
        this.view = view;
    }
}
