// Stand-in for the novel SDK's reader click listener (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.t;

import android.view.View;

public interface b {
    void onClick(View view);
}
