// Stand-in for the drama SDK's refresh indicator (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.core.business.view.refresh;

import android.content.Context;
import android.widget.ProgressBar;

public class DJXDmtRefreshView extends ProgressBar {
    public DJXDmtRefreshView(Context context) {
        super(context);
    }
}
