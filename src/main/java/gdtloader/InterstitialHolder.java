package gdtloader;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT interstitial load: its ad, the received ad's holder and the mediation callback. */
public class InterstitialHolder {
    public Object ad;
    /**
     * Holder of the received ad; null until it is set.
     */
    public InterstitialAdHolder holder;
    public Function<SparseArray<Object>, Object> callback;
}
