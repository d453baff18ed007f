package adn;

import android.util.SparseArray;

import ad.gdt.nativead.LogUtils;

import java.util.function.Function;

/** A GDT splash ad for the mediation layer; its events go to listener. */
public class SplashAdAdapter {
    public Function<SparseArray<Object>, Object> listener;

    /** Tells the listener the ad was clicked (60004); nothing without a listener. */
    public void reset() {
        if (listener != null) {
            SparseArray<Object> data = new SparseArray<>();
            // A fresh array is built for each click, with the same layout as the other adapters.
            LogUtils.putSparseClass(60004, data, -99999987, -99999985, Void.class);
            listener.apply(data);
        }
    }
}
