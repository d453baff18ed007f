package gdtloader;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** The one ad of a single GDT native load, with the listener of its video. */
public class NativeSingleAdItem {
    /**
     * Starts false; the ad counts as taken only once this is set.
     */
    public boolean consumed;
    public NativeADMediaListener callback;
    public NativeUnifiedADData ad;
}
