// Stand-in for the GDT (Tencent Youlianghui) ad SDK, com.qq.e, which no registry serves: the app only
// receives its ads through listeners; this stand-in loads none, so nothing is shown.

package com.qq.e.ads;

import com.qq.e.comm.pi.LADI;

import java.util.Collections;
import java.util.Map;

public abstract class LiteAbstractAD implements LADI {
    /** Nothing is ever loaded, so no ad is valid. */
    @Override
    public boolean isValid() {
        // Always false in this stub, unlike GDT, which reports whether the loaded ad is still
        // valid.
        return false;
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return Collections.emptyMap();
    }
}
