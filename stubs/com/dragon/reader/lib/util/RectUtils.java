// Stand-in for the novel SDK's rect helper (com.dragon.reader, inside the novel SDK, which no registry serves).
package com.dragon.reader.lib.util;

import android.graphics.RectF;

public final class RectUtils {
    private RectUtils() {
    }

    /** True when the two rects share some area; a null rect shares none. */
    public static boolean intersects(RectF a, RectF b) {
        return a != null && b != null && a.left < b.right && b.left < a.right && a.top < b.bottom && b.top < a.bottom;
    }
}
