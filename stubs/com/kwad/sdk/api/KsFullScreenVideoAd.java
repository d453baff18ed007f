// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: it loads no ad.

package com.kwad.sdk.api;

public interface KsFullScreenVideoAd {
    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    interface FullScreenVideoAdInteractionListener {
    }
}
