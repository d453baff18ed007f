package ad.gdt.video;

import android.util.SparseArray;

import java.util.function.Function;

/** A GDT reward ad; the reward is passed to callback. */
public class RewardAdHolder {
    /**
     * Null until assigned, because nothing here sets it.
     */
    public Function<SparseArray<Object>, Object> callback;
}
