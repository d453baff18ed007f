package app.sdk

/** Path helpers of the device-id files. */
object AdManager {
    /** A builder that starts with the directory, for the file name to be appended. */
    @JvmStatic
    fun pathBuilder(dir: String?): StringBuilder = StringBuilder(dir ?: "")
}
