package gdtloader;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT native express ad view whose video events go to the mediation callback. */
public class ConfigFlags {
    /**
     * Video events go in as keyed SparseArray values; null until set.
     */
    public Function<SparseArray<Object>, Object> callback;
}
