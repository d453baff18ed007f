package app.crypto

/** Helpers of the CUID (galaxy) code. */
object CuidUtils {
    /**
     * Lets Java callers write CuidUtils.hasFlag without going through INSTANCE.
     */
    @JvmStatic
    fun hasFlag(flags: Int, flag: Int): Boolean = flags and flag != 0

    /** The key of the shared .cuid file. It is the CUID SDK's and in no file here, so it is empty and reading fails plainly. */
    @JvmStatic
    fun cuidKey(): ByteArray = ByteArray(0)
}
