// Stand-in for the novel SDK's reader settings interface (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.api;

import android.graphics.Typeface;

/** The reader's settings; theme is the colour theme's number. */
public interface ReaderConfig {
    int getTheme();

    Typeface getTypeface(int fontPosition);

    int getTextColor();
}
