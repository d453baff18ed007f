package gdt;

import android.util.SparseArray;

import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.function.Function;

/**
 * A GDT banner ad loaded for the mediation layer: its view, the mediation ad (mGMAd) and the load
 * it answers. callbackNotified keeps the load from hearing both success and failure.
 */
public class GdtBannerAd {
    /**
     * Gets the event as keyed values in a SparseArray and returns the mediation layer's answer.
     */
    public Function<SparseArray<Object>, Object> mGMAd;
    /**
     * Starts false; set once the load has heard its result, so a later success or failure is not
     * sent too.
     */
    public boolean callbackNotified;
    public UnifiedBannerView bannerView;
    /**
     * The load this ad answers; its adLoader hears notifyAdSuccess or notifyAdFailed.
     */
    public Loader loader;
    private double cpm;
    private String cpmLevel;

    public void setCpm(double cpm) {
        this.cpm = cpm;
    }

    public void setCpmLevel(String cpmLevel) {
        this.cpmLevel = cpmLevel;
    }

    /** The mediation load that asked for this ad. */
    public static class Loader {
        public AdLoader adLoader;
    }

    /** How the mediation layer hears the load's result and how it bids. */
    public interface AdLoader {
        boolean isClientBidding();

        boolean isMultiBidding();

        /**
         * Hands over this ad together with the mediation ad that wraps it.
         */
        void notifyAdSuccess(GdtBannerAd ad, Function<SparseArray<Object>, Object> gmAd);

        void notifyAdFailed(int code, String message);
    }
}
