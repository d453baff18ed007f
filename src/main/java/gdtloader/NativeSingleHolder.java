package gdtloader;

import android.util.SparseArray;

import ad.gdt.video.AdErrorWrapper;
import com.qq.e.comm.util.AdError;

import java.util.function.Function;

/** A single GDT native load; its ad or its error go to the mediation callback. */
public class NativeSingleHolder {
    public Function<SparseArray<Object>, Object> callback;

    /** Sends the load failure (60001) with the error under key 50006; nothing without a callback. */
    public static void handleError(NativeSingleHolder holder, AdError error) {
        // With no callback the error is dropped, and nothing is logged.
        if (holder.callback != null) {
            SparseArray<Object> data = new SparseArray<>();
            data.put(-99999987, 60001);
            // Put explicitly as null, so the key is present but holds no value.
            data.put(-99999985, null);
            // The GDT error is wrapped before it goes to the mediation layer.
            data.put(50006, new AdErrorWrapper(error));
            holder.callback.apply(data);
        }
    }
}
