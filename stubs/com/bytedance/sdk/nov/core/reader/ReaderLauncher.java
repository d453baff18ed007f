// Stand-in for the novel SDK's reader launcher (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.core.reader;

import android.content.Context;
import android.content.Intent;

import com.bytedance.sdk.djx.utils.HostContext;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

/** Opens the reader (NovReaderActivity) on a story with the host's reader settings. */
public final class ReaderLauncher {
    private ReaderLauncher() {
    }

    public static void launch(int from, NovWidgetReaderParams params) {
        if (params == null || params.story == null) return;
        NovReaderActivity.sPending = params;
        Context context = HostContext.getContext();
        context.startActivity(new Intent(context, NovReaderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
