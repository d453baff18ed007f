// Stand-in for the GroMore mediation adapter base (com.bytedance.msdk.adapter), which no registry serves:
// it keeps what the adapter code hands it; no mediation layer runs behind it.

package com.bytedance.msdk.adapter.gdt.base.utils;

public final class MediationValueUtil {
    private MediationValueUtil() {
    }

    /** value when it is of the class, else the fallback. */
    public static <T> T objectValue(Object value, Class<T> cls, T fallback) {
        if (value != null && cls != null && cls.isInstance(value)) {
            return cls.cast(value);
        }
        return fallback;
    }

    /** The default answer for a requested class: false, 0 or null. */
    public static Object checkClassType(Class<?> cls) {
        if (cls == Boolean.class || cls == boolean.class) {
            return Boolean.FALSE;
        }
        if (cls == Integer.class || cls == int.class) {
            return 0;
        }
        if (cls == Long.class || cls == long.class) {
            return 0L;
        }
        if (cls == Double.class || cls == double.class) {
            return 0.0;
        }
        if (cls == Float.class || cls == float.class) {
            return 0f;
        }
        return null;
    }
}
