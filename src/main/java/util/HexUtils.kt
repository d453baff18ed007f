package util

/**
 * Hex digits of colour components.
 */
object HexUtils {
    /** Two lower-case hex digits for a component 0..255, e.g. 10 gives "0a". */
    @JvmStatic
    fun toHex(value: Int): String = String.format("%02x", value)
}
