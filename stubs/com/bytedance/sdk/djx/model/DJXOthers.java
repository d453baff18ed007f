// Stand-in for the drama SDK's extra result info (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

/** Extra information that comes with a result; the app only passes it along. */
public class DJXOthers {
}
