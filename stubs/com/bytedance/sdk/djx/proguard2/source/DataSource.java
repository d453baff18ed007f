// Stand-in for the novel SDK's data source (the novel SDK is served by no registry).
package com.bytedance.sdk.djx.proguard2.source;

/** Gives the value for a key, from wherever the source keeps it. */
public interface DataSource<K, V> {
    V fetch(K key);
}
