// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: it loads no ad.

package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public interface KsDrawAd {
    View getDrawView(Context context);
}
