// Stand-in for the NativeKV native key-value store (served by no registry). The SDK stand-ins keep
// their stores in SharedPreferences, so there is no native store and no root directory.
package com.nativekv;

public final class NativeKV {
    private NativeKV() {
    }

    /** The directory of the store's files, or null when there is none. */
    public static String getRootDir() {
        return null;
    }
}
