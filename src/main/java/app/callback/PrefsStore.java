/*
 * Base for key-value stores backed by one private SharedPreferences file named by prefsName. Each
 * public put method calls prepareKey on the raw key, then the matching subclass write hook, and
 * returns this for chaining. remove and contains add getPrefix() to the key before using the file.
 * getAll and clear work on the whole file without any prefix filter. Edits use apply(), which
 * updates memory at once and writes to disk in the background.
 */
package app.callback;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.applog.store.kv.IKVStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class PrefsStore implements IKVStore {

    public final Context context;
    public final SharedPreferences prefs;
    public final String name;

    /**
     * Runs before every write hook. Its effect is up to the subclass.
     */
    public abstract void prepareKey(String str);

    public abstract void writeString(String str, String str2);

    public abstract void writeLong(String str, long j);

    public abstract void writeInt(String str, int i);

    public abstract void writeStringSet(String str, Set set);

    public abstract void writeBoolean(String str, boolean z);

    public abstract String getPrefix();

    public PrefsStore(Context context, String prefixKey, String prefsName) {
        // Holds the prefixKey argument. The prefix actually added to keys here comes from
        // getPrefix().
        this.name = prefixKey;
        this.context = context;
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }


    @Override
    public final IKVStore putBoolean(String str, boolean z) {
        prepareKey(str);
        writeBoolean(str, z);
        return this;
    }

    @Override
    public final IKVStore putInt(String str, int i) {
        prepareKey(str);
        writeInt(str, i);
        return this;
    }

    @Override
    public final IKVStore putLong(String str, long j) {
        prepareKey(str);
        writeLong(str, j);
        return this;
    }

    @Override
    public final IKVStore putString(String str, String str2) {
        prepareKey(str);
        writeString(str, str2);
        return this;
    }

    @Override
    public final IKVStore putStringSet(String str, Set set) {
        prepareKey(str);
        // A null set becomes an empty HashSet, so writeStringSet never receives null and putting
        // null stores an empty set.
        if (set == null) {
            set = new HashSet();
        }
        writeStringSet(str, set);
        return this;
    }

    @Override
    public final IKVStore remove(String str) {
        SharedPreferences.Editor editor5 = prefs.edit();
        // Removes the key getPrefix()+str, so it only finds entries that the subclass stored under
        // that same prefixed key.
        editor5.remove(getPrefix() + str).apply();
        return this;
    }

    @Override
    public final Map getAll() {
        // Keys come back exactly as stored, prefix included.
        return prefs.getAll();
    }

    @Override
    public final boolean contains(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(getPrefix());
        sb.append(str);
        return prefs.contains(sb.toString());
    }

    @Override
    public final IKVStore clear() {
        SharedPreferences.Editor editor = prefs.edit();
        // Clears the entire file, including entries written under any other prefix.
        editor.clear().apply();
        return this;
    }
}
