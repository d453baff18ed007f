package pkginfo

import android.content.pm.PackageInfo

/**
 * A value found on the device, by kind (10: an installed package's PackageInfo). A package entry
 * is invalid when the package carries no signature.
 */
class PackageEntry(val kind: Int, val value: Any?) {
    fun isInvalid(): Boolean {
        if (kind == 10) {
            // A null PackageInfo or one without signatures is invalid. Other kinds are invalid
            // only when value is null.
            val signatures = (value as PackageInfo?)?.signatures
            return signatures == null || signatures.isEmpty()
        }
        return value == null
    }
}
