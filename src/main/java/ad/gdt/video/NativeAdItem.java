package ad.gdt.video;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;

/** One ad of a native load: the GDT data and the listener that hears its video. */
public class NativeAdItem extends VideoAdItem {
    public boolean enabled;
    public NativeADMediaListener listener;
    /**
     * Null until the loader assigns the GDT data.
     */
    public NativeUnifiedADData data;
}
