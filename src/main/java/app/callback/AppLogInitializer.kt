/*
 * Hands the analytics SDK key-value stores over SharedPreferences, with keys written unprefixed
 * and every write saved through apply, which returns before reaching disk.
 */
package app.callback

import android.content.Context
import com.bytedance.applog.store.kv.IKVStore

/** Opens the analytics SDK's key-value stores, one SharedPreferences file each. */
object AppLogInitializer {
    /**
     * Each call builds a new store object over the file given by name.
     */
    @JvmStatic
    fun openStore(context: Context, name: String): IKVStore = SpStore(context, name)

    /** A store whose keys are written as they are, with no prefix. */
    private class SpStore(context: Context, name: String) : PrefsStore(context, name, name) {
        // Left empty so keys pass through unchanged, matching the empty prefix getPrefix reports.
        override fun prepareKey(str: String?) {}

        override fun writeString(str: String?, str2: String?) = prefs.edit().putString(str, str2).apply()

        override fun writeLong(str: String?, j: Long) = prefs.edit().putLong(str, j).apply()

        override fun writeInt(str: String?, i: Int) = prefs.edit().putInt(str, i).apply()

        // The set is cast to strings because putStringSet takes only String elements.
        @Suppress("UNCHECKED_CAST")
        override fun writeStringSet(str: String?, set: MutableSet<Any?>?) =
            prefs.edit().putStringSet(str, set as Set<String>?).apply()

        override fun writeBoolean(str: String?, z: Boolean) = prefs.edit().putBoolean(str, z).apply()

        override fun getPrefix(): String = ""

        // Reads go straight to the preferences, which already hold a value whose apply has not yet
        // reached disk.
        override fun getString(key: String?, defValue: String?): String? = prefs.getString(key, defValue)

        override fun getLong(key: String?, defValue: Long): Long = prefs.getLong(key, defValue)

        override fun getBoolean(key: String?, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

        override fun getInt(key: String?, defValue: Int): Int = prefs.getInt(key, defValue)
    }
}
