package app.storage

import android.content.SharedPreferences
import util.PrefsStore

/**
 * Named shared preferences (the same files as util.PrefsStore; "" is the app's default store).
 */
class KeyValueStore private constructor(name: String) {
    val prefs: SharedPreferences = PrefsStore(name).prefs

    fun putString(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    companion object {
        @JvmStatic
        fun getInstance(name: String): KeyValueStore = KeyValueStore(name)
    }
}
