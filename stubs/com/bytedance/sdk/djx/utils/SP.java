// Stand-in for the drama SDK's preferences wrapper (the drama SDK is served by no registry).
package com.bytedance.sdk.djx.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file of the novel reader. */
public final class SP {
    private final SharedPreferences mSp;

    private SP(SharedPreferences sp) {
        mSp = sp;
    }

    public static SP novReader(String name) {
        Context context = HostContext.getContext();
        return new SP(context.getSharedPreferences("nov_reader_" + name, Context.MODE_PRIVATE));
    }

    public void put(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public void put(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return mSp.getBoolean(key, def);
    }

    public int getInt(String key, int def) {
        return mSp.getInt(key, def);
    }

    public String getString(String key) {
        return mSp.getString(key, "");
    }
}
