// Stand-in for the novel SDK's reader utilities (com.dragon.reader, inside the novel SDK, which no registry serves).
package com.dragon.reader.lib.util;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ReaderUtils {
    private ReaderUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A text size in sp turned into px. */
    public static float scaleTextSize(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /** How much the user's font scale enlarges text of the given size. */
    public static float getScaleFactor(Context context, float size) {
        return context.getResources().getConfiguration().fontScale;
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
