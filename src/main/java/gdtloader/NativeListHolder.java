package gdtloader;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT native list load; its ads or its error go to the mediation callback. */
public class NativeListHolder {
    /**
     * Ads or the error go in as keyed SparseArray values.
     */
    public Function<SparseArray<Object>, Object> callback;
}
