// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves: the app only
// receives its ads through listeners; this stand-in loads none, so nothing is shown.

package com.qq.e.ads.banner2;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.LADI;

import java.util.Collections;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout implements LADI {
    public UnifiedBannerView(Context context) {
        super(context);
    }

    @Override
    public boolean isValid() {
        // Always false in this stub, unlike GDT, which reports whether the banner's ad is still
        // valid.
        return false;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return Collections.emptyMap();
    }

    public int getECPM() {
        return -1;
    }

    public String getECPMLevel() {
        return null;
    }
}
