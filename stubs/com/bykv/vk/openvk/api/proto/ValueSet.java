// Stand-in for the CSJ SDK's value-set proto (com.bykv.vk.openvk.api.proto), which no registry serves.

package com.bykv.vk.openvk.api.proto;

/** A set of values keyed by int. */
public interface ValueSet {
    int[] keys();

    Object objectValue(int key);
}
