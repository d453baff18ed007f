package adapter;

import android.content.Context;

import com.bytedance.msdk.adapter.ks.KsNativeLoader;
import com.bytedance.msdk.adapter.ks.base.config.MediationAdSlotValueSet;

/** Loads a Kuaishou native ad slot for the mediation loader (DispatchTask kind 0). */
public interface SlotLoader {
    /**
     * The context, the slot values and the loader all come from the caller.
     */
    void load(Context context, MediationAdSlotValueSet slot, KsNativeLoader loader);
}
