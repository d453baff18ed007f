// Stand-in for the AppLog analytics SDK (com.bytedance.applog), which no registry serves: it keeps the
// configuration, ids and events the app hands it in memory and hands them back; nothing is uploaded.

package com.bytedance.applog.store.kv;

import java.util.Map;
import java.util.Set;

/** A key-value store the app supplies. */
public interface IKVStore {
    IKVStore putBoolean(String key, boolean value);

    IKVStore putInt(String key, int value);

    IKVStore putLong(String key, long value);

    IKVStore putString(String key, String value);

    IKVStore putStringSet(String key, Set value);

    IKVStore remove(String key);

    IKVStore clear();

    Map getAll();

    boolean contains(String key);

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);
}
