package adn;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT reward video load for the mediation layer: its listener and the ad it hands over. */
public class AdHost {
    public Function<SparseArray<Object>, Object> listener;
    public BannerAdData rewardAd;

    /** Makes the ad handed to the mediation layer, once. */
    public void reset() {
        // Repeat calls keep the first object, so the mediation layer always holds the same one.
        if (rewardAd == null) {
            rewardAd = new BannerAdData();
        }
    }
}
