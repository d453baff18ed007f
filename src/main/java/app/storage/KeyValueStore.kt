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

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        private val stores = HashMap<String, KeyValueStore>()

        @JvmStatic
        fun getInstance(name: String): KeyValueStore =
            synchronized(stores) { stores.getOrPut(name) { KeyValueStore(name) } }
    }
}
