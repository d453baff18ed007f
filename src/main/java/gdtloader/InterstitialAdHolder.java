package gdtloader;

import android.util.SparseArray;

import java.util.function.Function;

/** A received GDT interstitial ad, handed to the mediation layer under key 50005. */
public class InterstitialAdHolder {
    /**
     * The received ad, typed Object, so callers cast it before use.
     */
    public Object ad;
    public Function<SparseArray<Object>, Object> callback;
}
