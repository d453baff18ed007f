// Stand-in for the drama SDK's feed item model (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.model;

public class Feed {
}
