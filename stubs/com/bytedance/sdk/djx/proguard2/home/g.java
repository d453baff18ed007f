// Stand-in for a drama SDK home-page internal (the drama SDK is served by no registry): the step it
// runs on itself is the SDK's own, so here it changes nothing.
package com.bytedance.sdk.djx.proguard2.home;

public class g {
    public static void c(g target) {
    }
}
