// Stand-in for the drama SDK's widget parameter base (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.params;

public class DJXWidgetParam {
}
