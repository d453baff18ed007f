package utils

/** Checks on package names. */
object PackageUtils {
    /** A blank name names no package. */
    @JvmStatic
    fun isValidPackageName(packageName: String?): Boolean = !packageName.isNullOrBlank()
}
