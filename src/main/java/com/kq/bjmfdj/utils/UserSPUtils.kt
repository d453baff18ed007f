package com.kq.bjmfdj.utils

import app.storage.KeyValueStore

/**
 * The signed-in user's values in the default preferences; the token is sent with every request.
 */
object UserSPUtils {
    private const val KEY_TOKEN = "saveUserToken"

    fun getToken(): String = KeyValueStore.getInstance("").prefs.getString(KEY_TOKEN, "") ?: ""

    fun saveUserToken(token: String?) {
        KeyValueStore.getInstance("").putString(KEY_TOKEN, token)
    }

    /** Teenager mode's stored value; empty while the mode is off. */
    fun getTeenagerMode(): String = KeyValueStore.getInstance("").prefs.getString("teenagerMode", "") ?: ""
}
