/*
 * Wraps the SharedPreferences that PrefsStore gives for a name; each write is a one-line edit
 * finished with apply(), so it shows in memory at once and reaches disk later.
 */
package app.storage

import android.content.SharedPreferences
import util.PrefsStore

/**
 * Named shared preferences (the same files as util.PrefsStore; "" is the app's default store).
 */
class KeyValueStore private constructor(name: String) {
    val prefs: SharedPreferences = PrefsStore(name).prefs
    val preferences: SharedPreferences get() = prefs

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun put(key: String, value: String?) = putString(key, value)

    /**
     * Null when the key is absent.
     */
    fun getString(key: String): String? = prefs.getString(key, null)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /**
     * All five factories make the same call, and none of them caches, so each call builds a new
     * wrapper and a new PrefsStore.
     */
    companion object {
        @JvmStatic
        fun getInstance(name: String): KeyValueStore = KeyValueStore(name)

        @JvmStatic fun of(name: String) = getInstance(name)
        @JvmStatic fun get(name: String) = getInstance(name)
        @JvmStatic fun getStore(name: String) = getInstance(name)
        @JvmStatic fun forName(name: String) = getInstance(name)
    }
}
