// Stand-in for the novel SDK's page-lock interceptor (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.model.NovPage;

public interface INovLockerInterceptor {
    /** True when the page is to be shown locked. */
    boolean onInterceptPage(NovPage page);
}
