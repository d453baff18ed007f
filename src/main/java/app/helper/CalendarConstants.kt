package app.helper

import android.Manifest

/**
 * The local calendar the app writes its reminders to, and the permissions that needs.
 */
object CalendarConstants {
    /** Name of the local account CalendarHelper creates ("XXX", as it names the account). */
    const val accountName = "XXX"
    const val displayName = "XXX"

    @JvmField
    val permissions = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)

    /**
     * The same array object as permissions, not a copy; changing one changes both.
     */
    @JvmField
    val PERMISSIONS = permissions
}
