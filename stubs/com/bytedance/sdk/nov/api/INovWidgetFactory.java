// Stand-in for the novel SDK's widget factory (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api;

import com.bytedance.sdk.nov.api.params.NovWidgetReaderParams;

public interface INovWidgetFactory {
    void openReader(NovWidgetReaderParams params);
}
