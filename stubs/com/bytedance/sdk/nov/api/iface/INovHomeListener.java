// Stand-in for the novel SDK's home-page listener (the novel SDK is served by no registry).
package com.bytedance.sdk.nov.api.iface;

import com.bytedance.sdk.nov.api.model.NovStory;

import java.util.Map;

public interface INovHomeListener {
    void onItemClick(NovStory story, Map<String, Object> extras);
}
