// Stand-in for the drama SDK's string checks (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.proguard3.c;

public final class d {
    /** Whether the text is null or empty. */
    public static boolean c(String text) {
        return text == null || text.length() == 0;
    }

    /** Whether the text holds at least one character. */
    public static boolean b(String text) {
        return !c(text);
    }
}
