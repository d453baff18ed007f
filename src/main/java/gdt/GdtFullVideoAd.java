package gdt;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT full-screen video ad whose events go to the mediation ad (mGMAd). */
public class GdtFullVideoAd {
    /**
     * Events go in as keyed values in a SparseArray; null until set.
     */
    public Function<SparseArray<Object>, Object> mGMAd;
}
