/*
 * Holds an array of excluded ids, empty by default and kept without copying; toString prints its
 * elements through Arrays.toString.
 */
package com.bytedance.sdk.djx.proguard2.layout;

import androidx.annotation.NonNull;

import java.util.Arrays;

public class ClearArgs {

    @NonNull
    private final String[] excludeIds;

    public ClearArgs() {
        // Passes a fresh zero-length array rather than null, so callers can loop over the ids
        // without a null check.
        this(new String[0]);
    }

    public ClearArgs(@NonNull String[] excludeIds) {
        this.excludeIds = excludeIds;
    }

    @NonNull
    public String[] getExcludeIds() {
        return excludeIds;
    }

    @Override
    public String toString() {
        return "ClearArgs{" +
                "excludeIds=" + Arrays.toString(excludeIds) +
                '}';
    }
}
