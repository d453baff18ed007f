// Stand-in for the novel SDK's home-page parameters (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.params;

import com.bytedance.sdk.nov.api.iface.INovHomeListener;

public class NovWidgetHomeParams {
    /** Blank space above the page in dp; a negative value keeps the layout's own. */
    public int topOffset = -1;
    public boolean canPullRefresh = true;
    public INovHomeListener homeListener;
    public NovReaderConfig readerConfig;
}
