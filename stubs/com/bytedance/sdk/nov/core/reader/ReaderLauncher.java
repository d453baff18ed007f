// Stand-in for the novel SDK's reader launcher (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.core.reader;

import com.bytedance.sdk.djx.utils.LG;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

/**
 * Opens the reader on a story. The chapters come from the SDK's servers, which this stand-in has
 * not, so no reader page opens: the request is logged.
 */
public final class ReaderLauncher {
    private ReaderLauncher() {
    }

    public static void launch(int from, NovWidgetReaderParams params) {
        LG.w("ReaderLauncher", "no chapters to open for " + (params == null ? null : params.story) + " (from " + from + ")");
    }
}
