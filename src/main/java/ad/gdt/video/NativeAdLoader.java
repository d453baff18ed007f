package ad.gdt.video;

import android.util.SparseArray;

import com.qq.e.comm.util.AdError;

import java.util.function.Function;

/** Loads GDT native ads for the mediation layer; loads and failures go to callback. */
public class NativeAdLoader {
    public Function<SparseArray<Object>, Object> callback;

    /** Sends a failed load (event 60001, the error under 50006); nothing happens without a callback. */
    public static void reportError(NativeAdLoader loader, AdError error) {
        // The loader itself must be non-null; only a missing callback is tolerated.
        if (loader.callback != null) {
            SparseArray<Object> result = new SparseArray<>();
            result.put(-99999987, 60001);
            result.put(-99999985, null);
            // It is wrapped even when error is null, so key 50006 is always present.
            result.put(50006, new AdErrorWrapper(error));
            loader.callback.apply(result);
        }
    }
}
