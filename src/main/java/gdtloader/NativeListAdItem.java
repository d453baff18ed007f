package gdtloader;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** One ad of a GDT native list load, with the listener of its video. */
public class NativeListAdItem {
    /**
     * Starts false; the ad counts as taken only once this is set.
     */
    public boolean consumed;
    public NativeADMediaListener callback;
    public NativeUnifiedADData ad;
}
