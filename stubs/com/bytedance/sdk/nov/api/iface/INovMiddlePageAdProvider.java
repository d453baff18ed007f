// Stand-in for the novel SDK's between-pages ad provider (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.widget.AbsNovBaseView;

public interface INovMiddlePageAdProvider {
    /** How many pages lie between two of the provider's views. */
    int getPageInterval();

    AbsNovBaseView getView();
}
