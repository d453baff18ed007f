// Stand-in for the drama SDK's string check (the drama SDK is served by no registry): b tells a
// string with text, c an empty or missing one.
package com.bytedance.sdk.djx.proguard3.c;

import android.text.TextUtils;

public final class d {
    private d() {
    }

    public static boolean b(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean c(String s) {
        return TextUtils.isEmpty(s);
    }
}
