// Stand-in for the novel SDK's reader banner provider (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.widget.AbsNovBaseView;

public interface INovBannerAdProvider {
    AbsNovBaseView getView();
}
