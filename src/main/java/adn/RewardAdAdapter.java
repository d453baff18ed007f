package adn;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT interstitial video load for the mediation layer: its listener and the ad it hands over. */
public class RewardAdAdapter {
    public Function<SparseArray<Object>, Object> listener;
    public BannerAdData adData;

    /** Makes the ad handed to the mediation layer, once. */
    public void reset() {
        // Only the first call creates it, and later calls keep the object already handed over.
        if (adData == null) {
            adData = new BannerAdData();
        }
    }
}
