// Stand-in for a drama SDK home-page internal (the drama SDK is served by no registry): the step it
// runs on a text view is the SDK's own, so here it changes nothing.
package com.bytedance.sdk.djx.proguard2.home;

import android.widget.TextView;

public final class b {
    private b() {
    }

    public static void b(TextView view) {
    }
}
