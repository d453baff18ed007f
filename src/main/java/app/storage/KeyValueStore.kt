package app.storage

import android.content.Context
import android.content.SharedPreferences
import app.crash.util.CrashUtils

/**
 * Named shared preferences; an empty name means the app's default store.
 */
class KeyValueStore private constructor(name: String) {
    val prefs: SharedPreferences = CrashUtils.getApplicationInstance()
        .getSharedPreferences(name.ifEmpty { "spUtils" }, Context.MODE_PRIVATE)
    val preferences: SharedPreferences get() = prefs

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun put(key: String, value: String?) = putString(key, value)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        private val stores = HashMap<String, KeyValueStore>()

        @JvmStatic
        fun getInstance(name: String): KeyValueStore =
            synchronized(stores) { stores.getOrPut(name) { KeyValueStore(name) } }

        @JvmStatic fun of(name: String) = getInstance(name)
        @JvmStatic fun get(name: String) = getInstance(name)
        @JvmStatic fun getStore(name: String) = getInstance(name)
        @JvmStatic fun forName(name: String) = getInstance(name)
    }
}
