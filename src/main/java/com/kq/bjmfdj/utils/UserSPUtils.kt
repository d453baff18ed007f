package com.kq.bjmfdj.utils

import app.remote.ViewModelHolder
import util.PrefsStore
import java.time.LocalDate
import java.time.temporal.ChronoUnit

/**
 * The user's stored values, in the app's default preferences (the store that AppUsageTracker
 * reads "recode_install" from).
 */
object UserSPUtils {
    /**
     * Evaluated on each access, so every call builds a new PrefsStore.
     */
    private val prefs get() = PrefsStore("").prefs

    /** True once the install has been recorded with the server. */
    fun isRecodeInstall(): Boolean = prefs.getBoolean("recode_install", false)

    fun saveInstallTime() {
        // apply() writes to disk in the background. A read straight afterwards already sees the
        // new value.
        prefs.edit().putLong("install_time", System.currentTimeMillis()).apply()
    }

    /** The signed-in user's token, sent with every request; empty when there is none. */
    fun getToken(): String = prefs.getString("saveUserToken", "") ?: ""

    fun saveUserToken(token: String?) {
        // A null token removes the key, and getToken then returns "".
        prefs.edit().putString("saveUserToken", token).apply()
    }

    fun saveTeenagerMode(password: String) {
        prefs.edit().putString("teenagerMode", password).apply()
    }

    /** Teenager mode's stored value; empty while the mode is off. */
    fun getTeenagerMode(): String = prefs.getString("teenagerMode", "") ?: ""

    fun getLong(key: String, defValue: Long = 0L): Long = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    /** The signed-in user's id, from the user info last loaded; 0 while no user is signed in. */
    fun getUserId(): Long = ViewModelHolder.viewModel.userAuthState.value?.user_id?.toLong() ?: 0L

    /** The calendar event of the appointment reward's reminder; 0 when none is set. */
    fun getOrderCalendarId(): Long = getLong("add_calendar_id_order")

    /** Today's date, yyyy-MM-dd, the form the play screen stores its wait-dialog day in. */
    fun today(): String = LocalDate.now().toString()

    /** Whole days from the first yyyy-MM-dd date to the second. */
    fun daysBetween(start: String, end: String): Long = ChronoUnit.DAYS.between(LocalDate.parse(start), LocalDate.parse(end))
}
