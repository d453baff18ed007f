// Stand-in for the GroMore mediation adapter base (com.bytedance.msdk.adapter), which no registry serves:
// it keeps what the adapter code hands it; no mediation layer runs behind it.

package com.bytedance.msdk.adapter.gdt.base.proto;

import android.util.SparseArray;

import com.bykv.vk.openvk.api.proto.ValueSet;

public final class AdnAdapterValueSetBuilder {
    private AdnAdapterValueSetBuilder() {
    }

    public static SparseArray<Object> converToSparseArray(ValueSet valueSet) {
        SparseArray<Object> values = new SparseArray<>();
        if (valueSet != null && valueSet.keys() != null) {
            for (int key : valueSet.keys()) {
                values.put(key, valueSet.objectValue(key));
            }
        }
        return values;
    }
}
