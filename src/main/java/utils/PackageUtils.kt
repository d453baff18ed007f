package utils

import android.content.Context
import android.content.pm.PackageInfo

/** Checks on package names, and the installed package's info. */
object PackageUtils {
    /** A blank name names no package. */
    @JvmStatic
    fun isValidPackageName(packageName: String?): Boolean = !packageName.isNullOrBlank()

    /**
     * Throws NameNotFoundException when the package is not installed.
     */
    @JvmStatic
    fun packageInfo(context: Context, packageName: String, flags: Int): PackageInfo =
        context.packageManager.getPackageInfo(packageName, flags)

    /** The app's manifest versionName, or null when it cannot be read. */
    @JvmStatic
    fun versionName(context: Context): String? = try {
        // versionName itself may also be null when the manifest sets none.
        packageInfo(context, context.packageName, 0).versionName
    } catch (t: Throwable) {
        null
    }
}
