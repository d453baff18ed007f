package adn;

import android.util.SparseArray;

import ad.gdt.video.AdErrorWrapper;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

/** A GDT banner load for the mediation layer: its view, the ad it hands over and its listener. */
public class BannerAdAdapter {
    public Function<SparseArray<Object>, Object> listener;
    public UnifiedBannerView bannerView;
    public BannerAdData bannerAd;

    /** Sends the load failure (60001) with the error under key 50006; nothing without a listener. */
    public static void reportNoAd(BannerAdAdapter holder, AdError error) {
        // The holder must be non-null. Without a listener, the failure is dropped.
        if (holder.listener != null) {
            SparseArray<Object> data = new SparseArray<>();
            data.put(-99999987, 60001);
            data.put(-99999985, null);
            // It is wrapped even when error is null, so key 50006 is always set.
            data.put(50006, new AdErrorWrapper(error));
            holder.listener.apply(data);
        }
    }
}
