// Stand-in for the novel SDK's widget factory (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api;

import androidx.fragment.app.Fragment;

import com.bytedance.sdk.nov.api.params.NovWidgetHomeParams;
import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

public interface INovWidgetFactory {
    void openReader(NovWidgetReaderParams params);

    /** The SDK's novel home page, for the host to place. */
    Fragment createHome(NovWidgetHomeParams params);
}
