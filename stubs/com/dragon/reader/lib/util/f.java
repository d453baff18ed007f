// Stand-in for the novel SDK's size helper (com.dragon.reader, inside the novel SDK, which no registry serves).
package com.dragon.reader.lib.util;

import android.content.Context;

public final class f {
    private f() {
    }

    /** dp to px. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
