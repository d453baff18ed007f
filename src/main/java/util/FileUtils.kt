package util

import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Path checks and the settings page of an app.
 */
object FileUtils {
    /** True for a null path or one of whitespace only. */
    @JvmStatic
    fun isBlank(s: String?): Boolean = s == null || s.isBlank()

    @JvmStatic
    fun isEmpty(path: String?): Boolean = isBlank(path)

    @JvmStatic
    fun isEmptyPath(path: String?): Boolean = isBlank(path)

    /**
     * Blank paths return false before File is built, so the !! never throws.
     */
    @JvmStatic
    fun exists(path: String?): Boolean = !isBlank(path) && File(path!!).exists()

    /** Creates the directory and its parents; true when it exists afterwards. */
    @JvmStatic
    fun create(path: String?): Boolean {
        if (isBlank(path)) return false
        val dir = File(path!!)
        // An existing directory counts as success, since mkdirs alone would return false there.
        return dir.isDirectory || dir.mkdirs()
    }

    @JvmStatic
    fun getAppDetailsSettingsIntent(packageName: String, newTask: Boolean): Intent {
        // Opens the system details page for that package.
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:$packageName"))
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return intent
    }
}
