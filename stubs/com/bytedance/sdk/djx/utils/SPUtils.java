// Stand-in for the drama SDK's named-preferences access (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtils {
    private final SharedPreferences mSp;

    private SPUtils(SharedPreferences sp) {
        mSp = sp;
    }

    public static SPUtils getInstance(String name) {
        return new SPUtils(HostContext.getContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public void clear() {
        mSp.edit().clear().apply();
    }
}
