package ad.gdt.video;

import android.util.SparseArray;

import ad.gdt.nativead.LogUtils;

import java.util.function.Function;

/** A loaded GDT video ad whose events go to the mediation callback. */
public abstract class VideoAdItem {
    public Function<SparseArray<Object>, Object> callback;

    /** Tells the callback the video was clicked (event 1009); nothing happens without a callback. */
    public void notifyListener() {
        if (callback != null) {
            SparseArray<Object> result = new SparseArray<>();
            // Uses the same two keys as the failure reports, with Void as the value class.
            LogUtils.putSparseClass(1009, result, -99999987, -99999985, Void.class);
            callback.apply(result);
        }
    }
}
