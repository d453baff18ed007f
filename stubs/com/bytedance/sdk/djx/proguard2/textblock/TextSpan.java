// Stand-in for the novel SDK's text span type (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.textblock;

/** A span the reader sets on a page's text. */
public class TextSpan {
}
