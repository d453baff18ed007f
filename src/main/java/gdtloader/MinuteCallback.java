package gdtloader;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT native express video ad whose video events go to the mediation callback. */
public class MinuteCallback {
    /**
     * Video events go in as keyed SparseArray values; null until set.
     */
    public Function<SparseArray<Object>, Object> callback;
}
