package app.callback

import android.content.Context
import android.content.pm.PackageInfo

object OaidUtils {
    /**
     * The installed package's info, or null when it is not installed or the lookup fails.
     */
    @JvmStatic
    fun getPackageInfo(context: Context?, packageName: String?, flags: Int): PackageInfo? {
        if (context == null || packageName == null) {
            return null
        }
        // A package that is not installed, or any other lookup failure, gives null instead of an
        // exception.
        return try {
            context.packageManager.getPackageInfo(packageName, flags)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Flags 0, because only whether the package exists is asked.
     */
    @JvmStatic
    fun isPackageInstalled(context: Context, packageName: String): Boolean =
        getPackageInfo(context, packageName, 0) != null
}
