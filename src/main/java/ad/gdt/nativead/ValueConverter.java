package ad.gdt.nativead;

import android.util.SparseArray;

import com.bytedance.msdk.adapter.gdt.base.config.MediationViewBinder;
import com.bytedance.msdk.adapter.gdt.base.utils.MediationValueUtil;

import java.util.function.Function;

/**
 * Turns the mediation layer's loose values into what the GDT adapters use.
 */
public final class ValueConverter {
    private ValueConverter() {
    }

    /** A number's int value, or the text parsed as an int; anything else throws. */
    public static int toInt(Object value) {
        if (value instanceof Number) {
            // Fractions are truncated, so 3.9 gives 3.
            return ((Number) value).intValue();
        }
        // Non-numeric text throws NumberFormatException. This includes null, which becomes the
        // text "null".
        return Integer.parseInt(String.valueOf(value));
    }

    /** The app's view binder the bridge hands out, or null when there is no bridge or no binder. */
    public static MediationViewBinder toViewBinder(Function<SparseArray<Object>, Object> bridge) {
        if (bridge == null) {
            return null;
        }
        // The bridge is always asked with a fresh, empty array, and the fallback is null.
        return MediationValueUtil.objectValue(bridge.apply(new SparseArray<>()), MediationViewBinder.class, null);
    }
}
