package gdt;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT native ad whose click and exposure go to the mediation ad (mGMAd). */
public class NativeAdWrapper {
    /**
     * Click and exposure go in as keyed SparseArray values; null until set.
     */
    public Function<SparseArray<Object>, Object> mGMAd;
}
